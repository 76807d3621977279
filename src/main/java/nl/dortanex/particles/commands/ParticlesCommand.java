/*
 * Handles the player-facing particles command: with no argument it opens the state selection menu,
 * and with an argument it looks that id up as a state and opens the state's particle menu at page
 * 1. The checks run in order and each failure sends a message and stops: the sender must be a
 * player, must hold one of two use permissions, the state must exist, and the player's
 * ParticlePlayer must be permitted for that state.
 */
package nl.dortanex.particles.commands;

import nl.dortanex.particles.ParticlePlugin;
import nl.dortanex.particles.player.ParticlePlayer;
import nl.dortanex.particles.state.PlayerState;
import nl.dortanex.particles.util.Message;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ParticlesCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(Message.SENDER_NOT_PLAYER.get());
            return true;
        }

        // Either permission spelling is enough to pass, so a sender is refused only when both are
        // missing.
        if(!sender.hasPermission("particlesplugin.use") && !sender.hasPermission("particleplugin.use")) {
            sender.sendMessage(Message.NO_PERMISSION_COMMAND.get());
            return true;
        }

        Player player = (Player) sender;

        // Only args[0] is read; any further arguments are ignored.
        if(args.length != 0) {
            String stateId = args[0];
            PlayerState state = ParticlePlugin.getPlugin().getStateManager().getState(stateId);

            if(state == null) {
                player.sendMessage(Message.NOT_STATE.get());
                return true;
            }

            ParticlePlayer p = ParticlePlugin.getPlugin().getPlayerRegister().getPlayer(player);
            if(!p.hasPermission(state)) {
                sender.sendMessage(Message.NO_PERMISSION_COMMAND.get());
                return true;
            }

            // Particle menu pages are numbered from 1, so 1 is the first page.
            ParticlePlugin.getPlugin().getInventoryManager().openParticleInventory(player, state, 1);
            return true;
        }

        ParticlePlugin.getPlugin().getInventoryManager().openStateInventory(player);
        return true;
    }
}
