// Stand-in for a Bukkit server (1.16.5): a console server that loads plug-in jars; no game runs here.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs in a server folder and loads the jars in its plugins/. It reads console lines; each runs on
 * the main thread, then the async tasks it started are awaited and one tick runs, so a script gives
 * the same output each time. Tests call line() as the console does.
 */
public class CraftServer implements Server, PluginManager {
    private final File folder;
    private final Map<String, Command> commands = new HashMap<>();
    /**
     * A later plug-in's command of the same name takes over the plain label here, and register
     * always gives true; Bukkit keeps the first one and leaves the later one only its plugin:name
     * label.
     */
    private final CommandMap commandMap = (prefix, command) -> {
        commands.put(command.getName().toLowerCase(), command);
        commands.put(prefix.toLowerCase() + ":" + command.getName().toLowerCase(), command);
        return true;
    };
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftWorld world = new CraftWorld(this);
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(plain(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public CraftServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
        CraftServer server = new CraftServer(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.loadPlugin(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.line(line.trim());
        }
        server.stop();
    }

    /** Loads a plug-in from a jar or a folder of classes, registers its commands and enables it. */
    public JavaPlugin loadPlugin(File file) throws IOException, InvalidConfigurationException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        YamlConfiguration description = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description.load(reader);
        }
        String name = description.getString("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        for (String command : description.getConfigurationSection("commands").getKeys(false)) {
            commandMap.register(name, new PluginCommand(command, plugin) { });
        }
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plug-ins. */
    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    /** One console line, then the async tasks that it started, then one tick. */
    public void line(String line) {
        String[] words = line.split(" ");
        try {
            switch (words[0]) {
                case "join":
                    CraftPlayer player = new CraftPlayer(this, words[1]);
                    players.put(words[1], player);
                    callEvent(new PlayerJoinEvent(player));
                    break;
                case "quit":
                    player(words[1]).closeInventory();
                    callEvent(new PlayerQuitEvent(player(words[1])));
                    players.remove(words[1]);
                    break;
                case "op":
                    player(words[1]).setOp(true);
                    break;
                case "perm":
                    player(words[1]).addPermission(words[2]);
                    break;
                case "state":
                    player(words[1]).setFlag(words[2], Boolean.parseBoolean(words[3]));
                    break;
                case "as":
                    dispatchCommand(player(words[1]), line.split(" ", 3)[2]);
                    break;
                case "tick":
                    // The loop stops at 1 because the line's own tick follows, so tick 3 gives
                    // three ticks in all, and tick 0 or 1 gives just that one.
                    for (int i = Integer.parseInt(words[1]); i > 1; i--) {
                        tick();
                    }
                    break;
                case "click":
                    CraftInventory menu = player(words[1]).getOpenInventory();
                    int slot = Integer.parseInt(words[2]);
                    if (menu == null) {
                        System.out.println(words[1] + " has no inventory open");
                    } else if (slot < menu.getSize()) {
                        callEvent(new InventoryClickEvent(player(words[1]), menu, menu, slot));
                    } else {
                        callEvent(new InventoryClickEvent(player(words[1]), menu, player(words[1]).getInventory(), slot - menu.getSize()));
                    }
                    break;
                case "close":
                    player(words[1]).closeInventory();
                    break;
                case "sign":
                    player(words[1]).getHandle().playerConnection.finishSign(line.split(" ", 3)[2]);
                    break;
                default:
                    dispatchCommand(console, line);
            }
            scheduler.awaitAsync();
            tick();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Runs the tasks due, then the channels' pending tasks, then waits for the async tasks. */
    private void tick() {
        scheduler.tick();
        players.values().forEach(p -> p.getHandle().playerConnection.networkManager.channel.runPendingTasks());
        scheduler.awaitAsync();
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** Runs "label args..." as the sender's command; a label may be plugin:name. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods, inherited ones included, are found, and they are called in the
        // order found with no priority; Bukkit also takes the class's own non-public handlers and
        // orders them by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
    }

    /** Calls each handler whose parameter takes this event. */
    public void callEvent(Object event) {
        // The copy lets a handler register listeners without changing the list being walked.
        for (Map.Entry<Listener, Method> handler : new ArrayList<>(handlers)) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The text without its colour and format codes. */
    public static String plain(String text) {
        // Only lowercase codes match, so a §C or a hex colour's §x stays in the text.
        return text.replaceAll("\u00A7[0-9a-fk-or]", "");
    }

    public CraftWorld getWorld() {
        return world;
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.16.5)";
    }

    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public CraftPlayer getPlayer(String name) {
        // Only an exact, case-sensitive name matches; Bukkit's getPlayer(String) also accepts a
        // case-insensitive prefix of an online name.
        return players.get(name);
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return (PluginCommand) commands.get(name.toLowerCase());
    }

    @Override
    public Inventory createInventory(Object owner, int size, String title) {
        // The owner is ignored and any size is accepted, while Bukkit rejects a size that is not a
        // multiple of 9.
        return new CraftInventory(size, title);
    }
}
