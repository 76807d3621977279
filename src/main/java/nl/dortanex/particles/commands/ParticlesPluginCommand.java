/*
 * Admin command that dispatches on its first argument: "help" prints usage, "reload" rebuilds the
 * plugin's configuration, "run" plays one particle for a player, and any other word falls back to
 * the help text. Senders without particlesplugin.admin, or who give no argument, see only the
 * banner. The reload and run subcommands each also require their own permission under
 * particlesplugin.admin.
 */
package nl.dortanex.particles.commands;

import nl.dortanex.particles.ParticlePlugin;
import nl.dortanex.particles.particles.Particle;
import nl.dortanex.particles.particles.ParticleData;
import nl.dortanex.particles.util.Message;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ParticlesPluginCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Missing arguments and a missing base admin permission share this exit, so non-admins
        // never reach the help text or any subcommand.
        if(args.length == 0 || !sender.hasPermission("particlesplugin.admin")) {
            sender.sendMessage(ChatColor.DARK_GRAY + "        " + ChatColor.STRIKETHROUGH + "-----" + ChatColor.DARK_GRAY + "[" + ChatColor.YELLOW + "ParticlesPlugin by ExampleDev" + ChatColor.DARK_GRAY + "]" + ChatColor.STRIKETHROUGH + "-----");
            sender.sendMessage("https://particlesplugin.example/");
            return true;
        }

        if(args[0].equalsIgnoreCase("help")) {
            sendHelp(sender);
            return true;
        }

        if(args[0].equalsIgnoreCase("reload")) {
            if(!sender.hasPermission("particlesplugin.admin.reload")) {
                sender.sendMessage(Message.NO_PERMISSION_COMMAND.get());
                return true;
            }

            sender.sendMessage(Message.RELOAD_STARTED.get());


            // Any exception from the reload is caught, reported to the sender and printed to the
            // console, so the command itself does not fail.
            try {
                ParticlePlugin.getPlugin().reloadCompletely();
            } catch (Exception ex) {
                sender.sendMessage(Message.RELOAD_ERROR.get());
                ex.printStackTrace();
            }

            // This sits after the try block, so the completed message is sent even when
            // RELOAD_ERROR was sent just before it.
            sender.sendMessage(Message.RELOAD_COMPLETED.get());

            return true;
        }

        if(args[0].equalsIgnoreCase("run")) {
            if(!sender.hasPermission("particlesplugin.admin.run")) {
                sender.sendMessage(Message.NO_PERMISSION_COMMAND.get());
                return true;
            }

            // args[1] is read below, so a bare "run" must stop here.
            if(args.length < 2) {
                sender.sendMessage("Wrong usage, use:");
                sender.sendMessage("/particleplugin run <particle> [player]");
                return true;
            }

            Particle particle = ParticlePlugin.getPlugin().getParticleManager().getParticle(args[1]);

            if(particle == null) {
                sender.sendMessage(Message.NO_SUCH_PARTICLE.get());
                return true;
            }

            // The target is resolved by argument count: exactly two arguments from a player
            // targets that player, and exactly three targets the named online player. Any other
            // case leaves null, for example "run <particle>" from the console or four or more
            // arguments, and reaches the NO_PLAYER_SELECTED message.
            Player player = null;

            if(sender instanceof Player && args.length == 2) {
                player = (Player) sender;
            }

            if(args.length == 3) {
                player = Bukkit.getPlayer(args[2]);

                if(player == null) {
                    sender.sendMessage(Message.PLAYER_NOT_ONLINE.get());
                    return true;
                }
            }

            if(player == null) {
                sender.sendMessage(Message.NO_PLAYER_SELECTED.get());
                return true;
            }

            // The particle runs once for the resolved player with a new ParticleData built from
            // the particle itself, not with any settings stored for that player.
            particle.run(ParticlePlugin.getPlugin().getPlayerRegister().getPlayer(player), new ParticleData(particle));

            return true;
        }

        sendHelp(sender);
        return true;
    }

    /**
     * Prints one line for the subcommand and its description, then one usage line per extra
     * parameter string; with no parameters only the first line is sent.
     */
    private void sendHelpMessage(CommandSender sender, String command, String desc, String... parameters) {
        sender.sendMessage(ChatColor.YELLOW + "/particleplugin " + command  + ChatColor.WHITE + " - " + ChatColor.GRAY + desc);

        for(String parameter : parameters) {
            sender.sendMessage(ChatColor.DARK_GRAY + " - " + ChatColor.GRAY + "/particleplugin " + ChatColor.YELLOW + command + " " + ChatColor.YELLOW + parameter);
        }
    }

    /**
     * Shows the same banner as the no-argument reply, followed by the reload and run entries.
     */
    public void sendHelp(CommandSender sender) {
        sender.sendMessage(ChatColor.DARK_GRAY + "        " + ChatColor.STRIKETHROUGH + "-----" + ChatColor.DARK_GRAY + "[" + ChatColor.YELLOW + "ParticlesPlugin by ExampleDev" + ChatColor.DARK_GRAY + "]" + ChatColor.STRIKETHROUGH + "-----");
        sendHelpMessage(sender, "reload", "Reload all configuration files");
        sendHelpMessage(sender, "run", "Run a specific particle for a given player or location", "<particle> [player] [settings]");
    }
}
