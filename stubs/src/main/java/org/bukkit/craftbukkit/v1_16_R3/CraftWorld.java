// Stand-in for a Bukkit server (1.16.5): a console server that loads plug-in jars; no game runs here.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;

/** The one world. Drawing a particle prints what is spawned: the stand-in for a client's screen. */
public class CraftWorld implements World {
    private final CraftServer server;

    public CraftWorld(CraftServer server) {
        this.server = server;
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, null);
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        System.out.println(String.format(Locale.ROOT, "particle %s x%d at %s spread %.2f, %.2f, %.2f speed %.2f%s",
                particle, count, location, offsetX, offsetY, offsetZ, extra, data == null ? "" : " " + data));
    }

    /** Every block of this world is air; a block's update shows it as it is to every player. */
    @Override
    public Block getBlockAt(int x, int y, int z) {
        return () -> () -> {
            server.getOnlinePlayers().forEach(p -> System.out.println("[" + p.getName() + "] block at " + x + ", " + y + ", " + z + " shows AIR"));
            return true;
        };
    }

    /** Not served: a 1.16 server has no effects of servers before 1.9. */
    @Override
    public Spigot spigot() {
        throw new UnsupportedOperationException("The effects of servers before 1.9 are not served by this 1.16 stand-in");
    }
}
