/*
 * Holds one player's particle choices as a map from PlayerState to ParticleData and stores them as
 * YAML in users/<uuid>.yml under the plugin data folder. load rebuilds the map from the "states"
 * section, and save rewrites the whole file from the map. getCurrent asks the StateManager which
 * states' activation conditions hold right now and returns their data. The permission helpers and
 * getParticles filter the particle manager's list per state. The async variants run load or save
 * on a scheduler thread and complete a future with the result.
 */
package nl.dortanex.particles.player;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import nl.dortanex.particles.ParticlePlugin;
import nl.dortanex.particles.particles.Particle;
import nl.dortanex.particles.particles.ParticleData;
import nl.dortanex.particles.state.PlayerState;
import nl.dortanex.particles.state.StateManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ParticlePlayer {

    private Player player;
    /**
     * Each state holds at most one ParticleData; every setState replaces the entry for that state.
     */
    private Map<PlayerState, ParticleData> particles;

    public ParticlePlayer(Player player) {
        particles = new HashMap<>();
        this.player = player;
    }

    public boolean load() {
        // A missing file is a success with an empty map; false comes only from a read or parse
        // error, which PlayerRegister retries.
        if (!getFile().exists()) return true;
        YamlConfiguration playerData = new YamlConfiguration();

        try {
            playerData.load(getFile());
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
            return false;
        }

        if (!playerData.contains("states")) return true;

        // getValues(false) gives the direct children under "states", and each one is cast to a
        // section, so an entry there that is not a section throws ClassCastException.
        playerData.getConfigurationSection("states").getValues(false).forEach((stateId, value) -> {
            ConfigurationSection section = (ConfigurationSection) value;
            Particle p = ParticlePlugin.getPlugin().getParticleManager().getParticle(section.getString("particle"));
            // Entries whose particle id no longer resolves are skipped, and so they drop out at
            // the next save.
            if (p == null) return;
            ParticleData setting = new ParticleData(p);

            // Settings are copied into the data map as raw values, without conversion; each state
            // entry needs a "settings" section.
            section.getConfigurationSection("settings").getValues(false).forEach((settingId, settingValue) -> {
                setting.getMap().put(settingId, settingValue);
            });

            particles.put(ParticlePlugin.getPlugin().getStateManager().getState(stateId), setting);
        });
        return true;
    }

    public boolean save() {
        // Building a fresh config means the file is fully rewritten, so states removed with
        // clearState vanish from disk.
        YamlConfiguration playerData = new YamlConfiguration();

        particles.forEach((state, data) -> {
            playerData.set("states." + state.getId() + ".particle", data.getParticle().getId());
            // The map is written as a section, so load reads its keys back as the children of
            // "settings".
            playerData.set("states." + state.getId() + ".settings", data.getMap());
        });

        try {
            playerData.save(getFile());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public CompletableFuture<Boolean> saveAsync() {
        CompletableFuture<Boolean> future = new CompletableFuture<>();
        Bukkit.getScheduler().runTaskAsynchronously(ParticlePlugin.getPlugin(), () -> future.complete(save()));
        return future;
    }

    public CompletableFuture<Boolean> loadAsync() {
        CompletableFuture<Boolean> future = new CompletableFuture<>();
        Bukkit.getScheduler().runTaskAsynchronously(ParticlePlugin.getPlugin(), () -> future.complete(load()));
        return future;
    }

    public File getFile() {
        return new File(ParticlePlugin.getPlugin().getDataFolder(), "users/" + player.getUniqueId().toString() + ".yml");
    }

    public Player getPlayer() {
        return player;
    }

    // a state is active when all '&'-joined conditions of any of its activation entries hold
    public List<ParticleData> getCurrent() {
        List<ParticleData> result = new ArrayList<>();
        StateManager manager = ParticlePlugin.getPlugin().getStateManager();
        // Each activation entry is checked in turn, for example ["a", "b&c"] passes when a holds
        // or when both b and c hold; the break at the first passing entry adds each state's data
        // at most once, in HashMap order.
        particles.forEach((state, setting) -> {
            for (String s : state.getActivatedOn()) {
                String[] split = s.split("&");
                boolean allow = true;
                for (String d : split) {
                    if (!manager.test(d, player)) {
                        allow = false;
                        break;
                    }
                }

                if (allow) {
                    result.add(setting);
                    break;
                }
            }
        });
        return result;
    }

    public void setState(String state, Particle particle) {
        particles.put(ParticlePlugin.getPlugin().getStateManager().getState(state), new ParticleData(particle));
    }

    public void clearState(PlayerState state) {
        particles.remove(state);
    }

    public void setState(PlayerState state, Particle particle) {
        particles.put(state, new ParticleData(particle));
    }

    public void setState(PlayerState state, ParticleData data) {
        particles.put(state, data);
    }

    public boolean hasPermission(Particle particle, PlayerState state) {
        if (!particle.needsPermission()) return true;
        // With no state given, only the general particle permission counts.
        if (state == null) return player.hasPermission("particleplugin.particle." + particle.getId());
        // Either the general permission or the state-specific one,
        // particleplugin.particle.<particle>.<state>, is enough.
        return player.hasPermission("particleplugin.particle." + particle.getId()) || player.hasPermission("particleplugin.particle." + particle.getId() + "." + state.getId());
    }

    public boolean hasPermission(PlayerState state) {
        return !state.needsPermission() || player.hasPermission("particlesplugin.state." + state.getId());
    }

    public List<Particle> getParticles(PlayerState state, int start, int limit) {
        // start is 1-based: start 11 with limit 10 gives the 11th to 20th permitted particles,
        // while start 0 makes skip(-1) throw IllegalArgumentException.
        return ParticlePlugin.getPlugin().getParticleManager().getParticles().stream()
                .filter(particle -> hasPermission(particle, state))
                .skip(start - 1)
                .limit(limit)
                .collect(Collectors.toList());
    }

    public List<Particle> getParticles(PlayerState state) {
        return ParticlePlugin.getPlugin().getParticleManager().getParticles().stream()
                .filter(particle -> hasPermission(particle, state))
                .collect(Collectors.toList());
    }

}
