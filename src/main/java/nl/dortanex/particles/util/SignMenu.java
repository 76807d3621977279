/*
 * Opens a client-side sign editor as a text prompt and hands the typed lines to a callback. The
 * static block resolves server-internal classes by reflection for the running server version.
 * open() shows a fake sign below the player, sends its text and opens the editor, then inserts a
 * netty handler that catches the sign-update packet. The callback decides whether to finish, which
 * calls unregister to restore the block and remove the handler, or to reopen the editor with the
 * same lines.
 */
package nl.dortanex.particles.util;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import nl.dortanex.particles.ParticlePlugin;

import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SignMenu {

    /**
     * Players with an open prompt, mapped to the fake sign's location so unregister can restore
     * the real block there.
     */
    private static Map<Player, Location>               players                = new HashMap<>();
    public static int                                 intVersion;

    private static String                              version;

    private static Class<?>                            craftPlayerClass;
    private static Method                              getHandleMethod;
    private static Field                               playerConnectionField;
    private static Method                              sendPacketMethod;
    private static Field                               networkManagerField;
    private static Field                               channelField;
    private static Field                               signLinesField;
    private static Constructor<?>                      packetSignOpenerConstructor;
    private static Constructor<?>                      blockPositionConstructor;
    private static Constructor<?>                      tileEntityDataConstructor;
    private static Constructor<?>                      nbtTagCompoundConstructor;
    private static Method                              setNBTStringMethod;
    private static Method                              setNBTIntMethod;
    private static Method                              getTextMethod;

    private static Class<?>                            chatComponentArray;
    private static Method                              jsonToComponent;
    private static Constructor<?>                      packetSignUpdate;
    private static Class<?>                            chatComponentClass;

    static {
        try {
            // The version is the last segment of the server's package name; for a package ending
            // in v1_8_R3 this gives version v1_8_R3 and intVersion 8, the minor number that picks
            // the packet format later.
            String pv = Bukkit.getServer().getClass().getPackage().getName();
            version = pv.substring(pv.lastIndexOf('.') + 1);
            intVersion = Integer.parseInt(version.split("_")[1]);
            craftPlayerClass = Class.forName("org.bukkit.craftbukkit." + version + ".entity.CraftPlayer");
            getHandleMethod = craftPlayerClass.getMethod("getHandle");
            playerConnectionField = getNMSClass("EntityPlayer").getField("playerConnection");
            sendPacketMethod = getNMSClass("PlayerConnection").getMethod("sendPacket", getNMSClass("Packet"));
            networkManagerField = getNMSClass("PlayerConnection").getField("networkManager");
            channelField = getNMSClass("NetworkManager").getField("channel");
            // Field b of the incoming update packet holds the submitted lines, as strings above
            // intVersion 8 and as chat components otherwise; it is private, hence setAccessible.
            signLinesField = getNMSClass("PacketPlayInUpdateSign").getDeclaredField("b");
            signLinesField.setAccessible(true);
            packetSignOpenerConstructor = getNMSClass("PacketPlayOutOpenSignEditor").getConstructor(getNMSClass("BlockPosition"));
            blockPositionConstructor = getNMSClass("BlockPosition").getConstructor(int.class, int.class, int.class);
            tileEntityDataConstructor = getNMSClass("PacketPlayOutTileEntityData").getConstructor(
                    getNMSClass("BlockPosition"), int.class, getNMSClass("NBTTagCompound"));
            nbtTagCompoundConstructor = getNMSClass("NBTTagCompound").getConstructor();
            setNBTStringMethod = getNMSClass("NBTTagCompound").getMethod("setString", String.class, String.class);
            setNBTIntMethod = getNMSClass("NBTTagCompound").getMethod("setInt", String.class, int.class);

            // Only the older format needs component conversion; ChatSerializer is looked up as a
            // top-level class first, then as a nested class.
            if (intVersion < 9) {
                getTextMethod = getNMSClass("IChatBaseComponent").getMethod("getText");
                try {
                    jsonToComponent = getNMSClass("ChatSerializer").getMethod("a", String.class);
                } catch (ClassNotFoundException ex) {
                    jsonToComponent = getNMSClass("IChatBaseComponent$ChatSerializer").getMethod("a", String.class);
                }
                chatComponentArray = Class.forName("[Lnet.minecraft.server." + version + ".IChatBaseComponent;");
                chatComponentClass = getNMSClass("IChatBaseComponent");
                packetSignUpdate = getNMSClass("PacketPlayOutUpdateSign").getConstructor(getNMSClass("World"),
                        getNMSClass("BlockPosition"), chatComponentArray);
            }
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException e) {
            // Lookup failures are only printed; the fields not reached stay null.
            e.printStackTrace();
        }
    }

    private static Class<?> getNMSClass(String c) throws ClassNotFoundException
    {
        return Class.forName("net.minecraft.server." + version + "." + c);
    }

    public static void open(Player player, String[] lines, SignUpdate update)
    {
        player.closeInventory();

        final ChannelPipeline pipeline = getChannel(player).pipeline();
        // The fake sign sits three blocks below the player's position and exists only on this
        // client, since sendSignPacket places it with sendBlockChange.
        Location signloc = player.getLocation().subtract(0, 3, 0);

        sendSignPacket(player, signloc, lines);
        players.put(player, signloc);
        // Inserted ahead of the server's packet_handler so it sees packets first; the name is per
        // player, so open must not run again for a player before unregister, as netty rejects a
        // duplicate handler name.
        pipeline.addBefore("packet_handler", "SignListener" + player.getName(), new ChannelDuplexHandler() {

            @Override
            public void channelRead(ChannelHandlerContext c, Object m) throws Exception
            {
                if (m.getClass().getName().equals("net.minecraft.server." + version + ".PacketPlayInUpdateSign")) {
                    // channelRead runs on the network thread, so the callback is moved to the main
                    // server thread; a true result ends the prompt, false resends the sign with
                    // the lines the player typed.
                    Bukkit.getScheduler().runTask(ParticlePlugin.getPlugin(), () -> {
                        String[] lines = getLines(m);
                        if (update.update(lines))
                            unregister(player, false);
                        else
                            Bukkit.getScheduler().runTaskAsynchronously(ParticlePlugin.getPlugin(), () -> sendSignPacket(player, signloc, lines));
                    });
                }
                // Every packet, including the sign update, is still passed on to the server's own
                // handler.
                super.channelRead(c, m);
            }
        });
    }

    private static Channel getChannel(Player player)
    {
        try {
            // Walks from the player handle through the connection and network manager to the netty
            // channel; returns null if reflection fails.
            Object nmsplayer = getHandleMethod.invoke(player);
            Object connection = playerConnectionField.get(nmsplayer);
            Object manager = networkManagerField.get(connection);
            return (Channel) channelField.get(manager);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ChannelPipeline getPipeline(Player player)
    {
        Channel channel = getChannel(player);
        return channel == null ? null : channel.pipeline();
    }

    private static String[] getLines(Object packet)
    {
        try {
            // Newer versions already store strings; older ones store components read with getText,
            // so [c1, null, c3, c4] gives four strings with the second one empty. Returns null
            // when reflection fails.
            if (intVersion > 8) return (String[]) signLinesField.get(packet);
            String[] newText = new String[4];
            Object text[] = (Object[]) signLinesField.get(packet);
            for (int i = 0; i < text.length; i++) {
                newText[i] = text[i] == null ? "" : (String) getTextMethod.invoke(text[i]); // Null check
            }
            return newText;

        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void sendSignPacket(Player player, Location location, String[] lines)
    {
        try {
            final Object connection = playerConnectionField.get(getHandleMethod.invoke(player));
            // Shows the client an oak wall sign at the location so the editor has a sign to
            // target.
            player.sendBlockChange(location, XMaterial.OAK_WALL_SIGN.parseMaterial(), (byte) 0);
            Object blockpos = blockPositionConstructor.newInstance(location.getBlockX(), location.getBlockY(), location.getBlockZ());
            if (intVersion > 8) {
                Object nbtcompound = nbtTagCompoundConstructor.newInstance();
                setNBTStringMethod.invoke(nbtcompound, "id", "sign");
                for (int i = 0; i < 4; i++) {
                    // Each of Text1 to Text4 gets a JSON text object, with backslashes escaped
                    // before quotes so the added escapes are not doubled; the line say "hi" is
                    // stored as {"text":"say \"hi\""}. lines needs at least four entries.
                    setNBTStringMethod.invoke(nbtcompound, "Text" + (i + 1), "{\"text\":\"" + lines[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
                }
                setNBTIntMethod.invoke(nbtcompound, "x", location.getBlockX());
                setNBTIntMethod.invoke(nbtcompound, "y", location.getBlockY());
                setNBTIntMethod.invoke(nbtcompound, "z", location.getBlockZ());
                Object settextPacket = tileEntityDataConstructor.newInstance(blockpos, 9, nbtcompound);
                sendPacketMethod.invoke(connection, settextPacket);
            } else {
                Object[] messages = (Object[]) Array.newInstance(chatComponentClass, 4);
                for (int i = 0; i < 4; i++) {
                    messages[i] = jsonToComponent.invoke(null, "{\"text\":\"" + lines[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
                }
                // The world argument is passed as null, and the array is spread over the three
                // constructor parameters.
                Object[] objects = { null, blockpos, messages };
                Object t = packetSignUpdate.newInstance(objects);
                sendPacketMethod.invoke(connection, t);
            }
            // The editor is opened last, after the text has been sent, so it shows the prefilled
            // lines.
            Object signopenpacket = packetSignOpenerConstructor.newInstance(blockpos);
            sendPacketMethod.invoke(connection, signopenpacket);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void unregister(Player player, boolean offline)
    {
        // Does nothing for players without an open prompt, so repeated calls have no effect.
        if (players.containsKey(player)) {
            if (!offline) {
                // Resending the real block state replaces the fake sign on the client; this is
                // skipped when offline, since there is no client to update.
                players.get(player).getBlock().getState().update();
            }
            players.remove(player);
            final Channel channel = getChannel(player);
            // Handler removal is submitted to the channel's own event loop, the thread that runs
            // the pipeline's reads.
            channel.eventLoop().submit(() -> channel.pipeline().remove("SignListener" + player.getName()));
        }
    }

    public interface SignUpdate {

        /**
         * Return true to accept the lines and close the prompt, or false to reopen the editor with
         * those lines.
         */
        public boolean update(String[] lines);

    }
}
