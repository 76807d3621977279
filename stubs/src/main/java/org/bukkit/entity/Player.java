// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends LivingEntity, CommandSender {
    String getName();

    UUID getUniqueId();

    World getWorld();

    /** A copy: changing it does not move the player. */
    Location getLocation();

    boolean isSneaking();

    boolean isSprinting();

    boolean isFlying();

    boolean isOnGround();

    /** Closes the inventory that is open first. */
    void openInventory(Inventory inventory);

    void closeInventory();

    /** Shows this player a block that the world does not hold. */
    void sendBlockChange(Location location, Material material, byte data);
}
