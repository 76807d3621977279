/*
 * Keeps registered states in a list and named player predicates in a map; both are handed out
 * directly, so callers fill them and later look up a state by id or run a check by key.
 */
package nl.dortanex.particles.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.entity.Player;

public class StateManager {

    Map<String, Predicate<Player>> checks = new HashMap<>();

    private List<PlayerState> states = new ArrayList<>();

    /**
     * 
     * @param id
     *            PlayerState id
     * @return null if not found
     */
    public PlayerState getState(String id)
    {
        // Linear scan by equals on each id; with duplicate ids the earliest state added wins.
        for (PlayerState state : states) {
            if (state.getId().equals(id)) {
                return state;
            }
        }
        return null;
    }

    public List<PlayerState> getStates()
    {
        return states;
    }

    public boolean test(String key, Player player)
    {
        // An unregistered key counts as a failed check instead of throwing.
        if (!checks.containsKey(key)) {
            return false;
        }
        return checks.get(key).test(player);
    }

    public Map<String, Predicate<Player>> getChecks()
    {
        return checks;
    }

}
