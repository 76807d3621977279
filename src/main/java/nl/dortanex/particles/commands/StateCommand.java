/*
 * Command executor bound to a single PlayerState given at construction, so each instance serves
 * exactly one state and ignores its arguments. It opens that state's particle menu at page 1 after
 * checking that the sender is a player, holds particlesplugin.use and has a ParticlePlayer
 * permitted for the state.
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

public class StateCommand implements CommandExecutor {
    private final PlayerState state;

    public StateCommand(PlayerState state) {
        this.state = state;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(Message.SENDER_NOT_PLAYER.get());
            return true;
        }

        // Only this one permission spelling is accepted here, unlike the two accepted by
        // ParticlesCommand.
        if(!sender.hasPermission("particlesplugin.use")) {
            sender.sendMessage(Message.NO_PERMISSION_COMMAND.get());
            return true;
        }

        Player player = (Player) sender;

        // Permission for the state is checked on the plugin's ParticlePlayer, not on the Bukkit
        // sender.
        ParticlePlayer pplayer = ParticlePlugin.getPlugin().getPlayerRegister().getPlayer(player);
        if(!pplayer.hasPermission(state)) {
            sender.sendMessage(Message.NO_PERMISSION_COMMAND.get());
            return true;
        }

        ParticlePlugin.getPlugin().getInventoryManager().openParticleInventory(player, state, 1);
        return true;
    }
}
