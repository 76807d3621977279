// Stand-in for a Bukkit server (1.16.5): a console server that loads plug-in jars; no game runs here.
package org.bukkit.craftbukkit.v1_16_R3;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftInventory implements Inventory {
    private final String title;
    private final ItemStack[] items;

    public CraftInventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public int getSize() {
        return items.length;
    }

    @Override
    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    @Override
    public void addItem(ItemStack... add) {
        // Each item takes the next empty slot; one that finds none is dropped silently, whereas
        // Bukkit's addItem merges like stacks and returns what did not fit.
        int slot = 0;
        for (ItemStack item : add) {
            while (slot < items.length && items[slot] != null) {
                slot++;
            }
            if (slot < items.length) {
                items[slot] = item;
            }
        }
    }

    /** The title, then a line for each filled slot: slot, material, name and lore. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(CraftServer.plain(title));
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                ItemMeta meta = items[slot].getItemMeta();
                text.append(String.format("%n  %d %s \"%s\"", slot, items[slot].getType(), CraftServer.plain(String.valueOf(meta.getDisplayName()))));
                if (meta.hasLore()) {
                    text.append(' ').append(CraftServer.plain(String.join(" / ", meta.getLore())));
                }
            }
        }
        return text.toString();
    }
}
