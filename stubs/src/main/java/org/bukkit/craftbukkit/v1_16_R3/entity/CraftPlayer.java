// Stand-in for a Bukkit server (1.16.5): a console server that loads plug-in jars; no game runs here.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_16_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.CraftInventory;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/** A player at the world's spawn. What the player's client would show is printed as [name] text. */
public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final EntityPlayer handle;
    private final Location location;
    private final Set<String> permissions = new HashSet<>();
    private final Set<String> flags = new HashSet<>();
    private boolean op;
    private final CraftInventory inventory = new CraftInventory(36, "Inventory");
    private CraftInventory openInventory;

    public CraftPlayer(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.handle = new EntityPlayer(name);
        // The player never moves from this spot.
        this.location = new Location(server.getWorld(), 0.5, 64, 0.5);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    /** flag: sneaking, sprinting, flying, onground, swimming or gliding. */
    public void setFlag(String flag, boolean value) {
        if (value) {
            flags.add(flag.toLowerCase());
        } else {
            flags.remove(flag.toLowerCase());
        }
    }

    /** The player's own inventory, shown below an open menu. */
    public CraftInventory getInventory() {
        return inventory;
    }

    public CraftInventory getOpenInventory() {
        return openInventory;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The offline-mode UUID of the name. */
    @Override
    public UUID getUniqueId() {
        // The id comes from the name alone, so a name always gives the same id; an online-mode
        // server uses the account's id instead.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public CraftWorld getWorld() {
        return server.getWorld();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + CraftServer.plain(message));
    }

    /** An op has every permission. */
    @Override
    public boolean hasPermission(String permission) {
        // Bukkit grants an op only the permissions whose default allows ops, not every one.
        return op || permissions.contains(permission);
    }

    @Override
    public boolean isSneaking() {
        return flags.contains("sneaking");
    }

    @Override
    public boolean isSprinting() {
        return flags.contains("sprinting");
    }

    @Override
    public boolean isFlying() {
        return flags.contains("flying");
    }

    @Override
    public boolean isOnGround() {
        return flags.contains("onground");
    }

    @Override
    public boolean isSwimming() {
        return flags.contains("swimming");
    }

    @Override
    public boolean isGliding() {
        return flags.contains("gliding");
    }

    @Override
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = (CraftInventory) inventory;
        System.out.println("[" + name + "] opens " + inventory);
    }

    @Override
    public void closeInventory() {
        if (openInventory != null) {
            server.callEvent(new InventoryCloseEvent(this));
            openInventory = null;
        }
    }

    @Override
    public void sendBlockChange(Location location, Material material, byte data) {
        System.out.println("[" + name + "] block at " + location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ() + " shows " + material);
    }
}
