/*
 * Loads, saves and tracks the ParticlePlayer objects for online players. loadPlayer builds a fresh
 * ParticlePlayer and tries its load up to three times, but it does not register the result, so the
 * caller has to call register. savePlayer finds the registered entry and tries its save up to
 * three times. The async versions run these on a scheduler thread and complete a future with the
 * result.
 */
package nl.dortanex.particles.player;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.dortanex.particles.ParticlePlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Thread-safe list of loaded players, searched linearly by Player reference. Async loads and
 * saves reach it while the main thread iterates it every tick.
 */
public class PlayerRegister {

    private List<ParticlePlayer> players;

    public PlayerRegister() {
        players = new CopyOnWriteArrayList<>();
    }

    public CompletableFuture<ParticlePlayer> loadPlayerAsync(Player player) {
        CompletableFuture<ParticlePlayer> future = new CompletableFuture<>();
        Bukkit.getScheduler().runTaskAsynchronously(ParticlePlugin.getPlugin(), () -> future.complete(loadPlayer(player)));
        return future;
    }

    public ParticlePlayer loadPlayer(Player player) {
        ParticlePlayer pplayer = new ParticlePlayer(player);
        boolean successful = false;
        int tries = 0;

        // tries counts attempts: success on the first leaves tries at 1 and logs nothing, success
        // on the second leaves 2 and logs a warning, and three failures end the loop with tries at
        // 4, so the message reports tries - 1 = 3.
        while (tries++ < 3) {
            if (pplayer.load()) {
                successful = true;
                break;
            }
        }

        if (!successful) {
            ParticlePlugin.getPlugin().getLogger().warning("Could not load data for " + player.getUniqueId() + " after " + (tries - 1) + " tries");
            // On failure the caller gets null, and loadPlayerAsync's future completes with null.
            return null;
        }

        if (tries != 1) ParticlePlugin.getPlugin().getLogger().warning("it took " + tries + " tries to load data for " + player.getUniqueId());
        return pplayer;
    }

    public boolean savePlayer(Player player) {
        // The player must be registered: getPlayer returns null otherwise, and the save call below
        // then throws NullPointerException.
        ParticlePlayer pplayer = getPlayer(player);
        boolean successful = false;
        int tries = 0;

        while (tries++ < 3) {
            if (pplayer.save()) {
                successful = true;
                break;
            }
        }

        if (!successful) {
            ParticlePlugin.getPlugin().getLogger().warning("Could not save data for " + player.getUniqueId() + " after " + (tries - 1) + " tries");
            return false;
        }

        if (tries != 1) ParticlePlugin.getPlugin().getLogger().warning("it took " + tries + " tries to save data for " + player.getUniqueId());
        return true;
    }

    public CompletableFuture<Boolean> savePlayerAsync(Player player) {
        CompletableFuture<Boolean> future = new CompletableFuture<>();
        Bukkit.getScheduler().runTaskAsynchronously(ParticlePlugin.getPlugin(), () -> future.complete(savePlayer(player)));
        return future;
    }

    public void register(ParticlePlayer player) {
        players.add(player);
    }

    public void unregister(ParticlePlayer player) {
        players.remove(player);
    }

    public void unregister(Player player) {
        // If the player is not found, remove(null) leaves the list unchanged.
        players.remove(getPlayer(player));
    }

    public ParticlePlayer getPlayer(Player p) {
        for (ParticlePlayer player : players) {
            // The match is by reference, so the same Player object must be passed in; the first
            // match wins.
            if (player.getPlayer() == p) return player;
        }
        return null;
    }

    public List<ParticlePlayer> getPlayers() {
        // The backing list itself is returned, so changes made through it change the register.
        return players;
    }

}
