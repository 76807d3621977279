// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent {
    private final Player whoClicked;
    private final Inventory inventory;
    private final Inventory clickedInventory;
    private final int slot;
    private boolean cancelled;

    /** inventory: the open menu; clickedInventory: the menu or the player's own inventory below it. */
    public InventoryClickEvent(Player whoClicked, Inventory inventory, Inventory clickedInventory, int slot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    /** The slot within the clicked inventory. */
    public int getSlot() {
        return slot;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
