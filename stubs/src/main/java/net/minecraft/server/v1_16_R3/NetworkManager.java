// Stand-in for the server internals of a Bukkit server (1.16.5) that the plug-in reaches by reflection.
package net.minecraft.server.v1_16_R3;

import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

/** The player's connection: a Netty channel whose pipeline ends in the server's packet_handler. */
public class NetworkManager {
    public EmbeddedChannel channel = new EmbeddedChannel();

    public NetworkManager() {
        channel.pipeline().addLast("packet_handler", new ChannelInboundHandlerAdapter());
    }
}
