// Stand-in for the server internals of a Bukkit server (1.16.5) that the plug-in reaches by reflection.
package net.minecraft.server.v1_16_R3;

import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Sends packets to the player's client, which is this stand-in: it prints the sign editor that opens. */
public class PlayerConnection {
    public NetworkManager networkManager = new NetworkManager();
    private final String name;
    private final String[] signLines = new String[4];

    public PlayerConnection(String name) {
        this.name = name;
    }

    public void sendPacket(Packet packet) {
        if (packet instanceof PacketPlayOutTileEntityData) {
            NBTTagCompound nbt = ((PacketPlayOutTileEntityData) packet).nbt;
            for (int i = 0; i < 4; i++) {
                Map<?, ?> json = new Yaml().load(nbt.getString("Text" + (i + 1)));
                signLines[i] = String.valueOf(json.get("text"));
            }
        }
        if (packet instanceof PacketPlayOutOpenSignEditor) {
            System.out.println("[" + name + "] sign editor opens: " + String.join(" / ", signLines));
        }
    }

    /** The client finishes the sign: the first line typed, the others as shown. */
    public void finishSign(String firstLine) {
        String[] lines = signLines.clone();
        lines[0] = firstLine;
        networkManager.channel.writeInbound(new PacketPlayInUpdateSign(lines));
    }
}
