// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    String getVersion();

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayer(String name);

    BukkitScheduler getScheduler();

    PluginManager getPluginManager();

    PluginCommand getPluginCommand(String name);

    Inventory createInventory(Object owner, int size, String title);
}
