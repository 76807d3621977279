// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
