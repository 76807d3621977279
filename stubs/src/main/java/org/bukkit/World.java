// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);

    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data);

    Block getBlockAt(int x, int y, int z);

    Spigot spigot();

    /** The effect API of servers before 1.9. */
    interface Spigot {
        void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius);
    }
}
