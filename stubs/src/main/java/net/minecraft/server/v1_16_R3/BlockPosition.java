// Stand-in for the server internals of a Bukkit server (1.16.5) that the plug-in reaches by reflection.
package net.minecraft.server.v1_16_R3;

public class BlockPosition {
    public BlockPosition(int x, int y, int z) {
    }
}
