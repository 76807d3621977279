// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    /** Each @EventHandler method of the listener is then called with the events of its type. */
    void registerEvents(Listener listener, Plugin plugin);
}
