// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** A command of a plug-in, run by its executor. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    protected PluginCommand(String name, Plugin owner) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
