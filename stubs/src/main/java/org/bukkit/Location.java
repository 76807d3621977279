// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit;

import java.util.Locale;

import org.bukkit.block.Block;

public class Location implements Cloneable {
    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Changes this location and returns it. */
    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    /** Changes this location and returns it. */
    public Location subtract(double x, double y, double z) {
        return add(-x, -y, -z);
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Block getBlock() {
        return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
    }

    @Override
    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Prints only the coordinates to two decimals, unlike Bukkit, whose Location.toString also
        // gives world, pitch and yaw.
        return String.format(Locale.ROOT, "%.2f, %.2f, %.2f", x, y, z);
    }
}
