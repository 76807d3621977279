// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY
}
