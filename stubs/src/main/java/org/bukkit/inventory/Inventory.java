// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.inventory;

public interface Inventory {
    void setItem(int slot, ItemStack item);

    /** Puts each item in the first empty slot. */
    void addItem(ItemStack... items);
}
