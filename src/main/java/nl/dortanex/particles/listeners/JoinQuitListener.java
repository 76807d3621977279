/*
 * Loads a player's particle data asynchronously on join and registers it only when loading yields
 * a player, so the register stays empty for them until then. On quit the data is saved
 * asynchronously and the player is unregistered only when the save reports success. Sign menu
 * state is dropped at once.
 */
package nl.dortanex.particles.listeners;

import nl.dortanex.particles.ParticlePlugin;
import nl.dortanex.particles.util.SignMenu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        ParticlePlugin.getPlugin().getPlayerRegister().loadPlayerAsync(event.getPlayer()).thenAccept(player -> {
            if(player != null) {
                ParticlePlugin.getPlugin().getPlayerRegister().register(player);
            }
        });
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        ParticlePlugin.getPlugin().getPlayerRegister().savePlayerAsync(event.getPlayer()).thenAccept(b -> {
            if(b) {
                ParticlePlugin.getPlugin().getPlayerRegister().unregister(event.getPlayer());
            }
        });

        // Runs right away on quit, without waiting for the save to finish.
        SignMenu.unregister(event.getPlayer(), true);
    }
}
