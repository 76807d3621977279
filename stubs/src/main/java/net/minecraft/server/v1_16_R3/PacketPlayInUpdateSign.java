// Stand-in for the server internals of a Bukkit server (1.16.5) that the plug-in reaches by reflection.
package net.minecraft.server.v1_16_R3;

/** The lines of a sign that the client finished. */
public class PacketPlayInUpdateSign implements Packet {
    private final String[] b;

    public PacketPlayInUpdateSign(String[] b) {
        this.b = b;
    }
}
