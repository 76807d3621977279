// Stand-in for the server internals of a Bukkit server (1.16.5) that the plug-in reaches by reflection.
package net.minecraft.server.v1_16_R3;

/** The data of a block entity, such as a sign's text, for the client. */
public class PacketPlayOutTileEntityData implements Packet {
    final NBTTagCompound nbt;

    public PacketPlayOutTileEntityData(BlockPosition position, int action, NBTTagCompound nbt) {
        this.nbt = nbt;
    }
}
