/*
 * Bukkit plugin entry point that wires the particle, player, state and inventory managers together
 * and drives them from config. Enabling registers state checks, loads messages, picks a particle
 * spawner by SignMenu.intVersion, writes missing config defaults, then loads states, menu icons
 * and particle files in that order, since each later step reads what the earlier ones guarantee.
 * It then hooks listeners and commands, loads online players asynchronously and starts a per-tick
 * task that runs every active particle for every registered player. A full reload saves players,
 * clears the collections the loaders append to and repeats the loading steps; other classes reach
 * the managers through the static getPlugin().
 */
package nl.dortanex.particles;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.stream.Collectors;

import nl.dortanex.particles.commands.ParticlesCommand;
import nl.dortanex.particles.commands.ParticlesPluginCommand;
import nl.dortanex.particles.commands.StateCommand;
import nl.dortanex.particles.listeners.InventoryListener;
import nl.dortanex.particles.listeners.JoinQuitListener;
import nl.dortanex.particles.particles.ParticleData;
import nl.dortanex.particles.particles.ParticleManager;
import nl.dortanex.particles.player.ParticlePlayer;
import nl.dortanex.particles.player.PlayerRegister;
import nl.dortanex.particles.state.PlayerState;
import nl.dortanex.particles.state.StateManager;
import nl.dortanex.particles.util.Icon;
import nl.dortanex.particles.util.Message;
import nl.dortanex.particles.util.SignMenu;
import nl.dortanex.particles.util.particles.NewParticleSpawner;
import nl.dortanex.particles.util.particles.OldParticleSpawner;
import nl.dortanex.particles.util.particles.ParticleSpawner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class ParticlePlugin extends JavaPlugin {

    /**
     * Set in the constructor, so getPlugin() returns this object once the server has constructed
     * the plugin, before onEnable.
     */
    private static ParticlePlugin instance;
    public static ParticlePlugin getPlugin() {
        return instance;
    }

    private ParticleManager particleManager;
    private PlayerRegister playerRegister;
    private StateManager stateManager;
    private InventoryManager inventoryManager;

    private ParticleSpawner particleSpawner;

    /**
     * The managers are created here rather than in onEnable so they exist for any code calling
     * getPlugin() early; the inventory icons stay unset until loadConfigData.
     */
    public ParticlePlugin() {
        instance = this;
        particleManager = new ParticleManager();
        playerRegister = new PlayerRegister();
        stateManager = new StateManager();
        inventoryManager = new InventoryManager();
    }

    /**
     * The loading order matters: setupFiles guarantees the state and icon sections read by
     * loadStates and loadConfigData, and addStateTypes is not repeated on reload, so its checks
     * persist for the plugin's lifetime.
     */
    public void onEnable() {
        this.addStateTypes();
        Message.loadMessages(this, new File(this.getDataFolder(), "message.yml"));
        // OldParticleSpawner when SignMenu.intVersion is below 9, otherwise NewParticleSpawner.
        particleSpawner = SignMenu.intVersion < 9 ? new OldParticleSpawner() : new NewParticleSpawner();
        setupFiles();
        loadStates();
        loadConfigData();

        loadAllParticles();

        getServer().getPluginManager().registerEvents(new JoinQuitListener(), this);
        getServer().getPluginManager().registerEvents(new InventoryListener(), this);

        getCommand("particles").setExecutor(new ParticlesCommand());
        getCommand("particleplugin").setExecutor(new ParticlesPluginCommand());

        // Covers players already online when the plugin enables; a load that yields null leaves
        // that player unregistered.
        for(Player player : Bukkit.getOnlinePlayers())
            getPlugin().getPlayerRegister().loadPlayerAsync(player).thenAccept(pplayer -> {
                if(pplayer != null)
                    getPlugin().getPlayerRegister().register(pplayer);
            });

        // Started last, after players and particles are loaded.
        setupRunnables();
    }

    public void onDisable() {
        // Persists each online player's data and drops any sign menu state before shutdown.
        for(Player player : Bukkit.getOnlinePlayers()) {
            playerRegister.getPlayer(player).save();
            SignMenu.unregister(player, false);
        }
    }

    /**
     * Reloads config, messages, states, icons and particles without restarting; players are saved
     * and re-read so their data follows the new particle set.
     */
    public void reloadCompletely() {
        for(Player player : Bukkit.getOnlinePlayers()) {
            playerRegister.getPlayer(player).save();
            SignMenu.unregister(player, false);
        }
        // Emptied so the async reload below starts from a clean register rather than adding to old
        // entries.
        playerRegister.getPlayers().clear();
        this.reloadConfig();
        Message.loadMessages(this, new File(this.getDataFolder(), "message.yml"));
        this.setupFiles();
        // The state and particle loaders append to these lists, so both are cleared first to avoid
        // duplicates.
        this.stateManager.getStates().clear();
        this.loadStates();
        this.loadConfigData();
        this.particleManager.getParticles().clear();
        this.loadAllParticles();

        // Same async reload as in onEnable.
        for(Player player : Bukkit.getOnlinePlayers())
            getPlugin().getPlayerRegister().loadPlayerAsync(player).thenAccept(pplayer -> {
                if(pplayer != null)
                    getPlugin().getPlayerRegister().register(pplayer);
            });
    }

    public void setupRunnables() {
        // Delay 0 and period 1: every server tick, each registered player's current ParticleData
        // entries are run, skipping entries whose particle is null.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
            for(ParticlePlayer player : playerRegister.getPlayers()) {
                for(ParticleData setting : player.getCurrent()) {
                    if(setting.getParticle() != null)
                        setting.getParticle().run(player, setting);
                }
            }
        }, 0, 1);
    }

    public ParticleSpawner getParticleSpawner() {
        return particleSpawner;
    }

    /**
     * Writes defaults only for missing paths, so values a server owner has edited are kept, then
     * saves the result.
     */
    public void setupFiles() {
        /* Config */

        this.setValueIfAbsent(getConfig(), "inventory.iconPermissionNeeded", false);

        // Each icon section gets a material type and a display name using & color codes.
        if(!getConfig().contains("inventory.icon.back")) {
            ConfigurationSection section = new YamlConfiguration();
            section.set("type", "RED_STAINED_GLASS_PANE");
            section.set("displayname", "&cBack");
            getConfig().set("inventory.icon.back", section);
        }

        if(!getConfig().contains("inventory.icon.clear")) {
            ConfigurationSection section = new YamlConfiguration();
            section.set("type", "BARRIER");
            section.set("displayname", "&cClear");
            getConfig().set("inventory.icon.clear", section);
        }

        if(!getConfig().contains("inventory.icon.nextPage")) {
            ConfigurationSection section = new YamlConfiguration();
            section.set("type", "BLUE_STAINED_GLASS_PANE");
            section.set("displayname", "&fNext page");
            getConfig().set("inventory.icon.nextPage", section);
        }

        if(!getConfig().contains("inventory.icon.previousPage")) {
            ConfigurationSection section = new YamlConfiguration();
            section.set("type", "BLUE_STAINED_GLASS_PANE");
            section.set("displayname", "&fPrevious page");
            getConfig().set("inventory.icon.previousPage", section);
        }

        if(!getConfig().contains("inventory.icon.save")) {
            ConfigurationSection section = new YamlConfiguration();
            section.set("type", "GREEN_STAINED_GLASS_PANE");
            section.set("displayname", "&fSave");
            getConfig().set("inventory.icon.save", section);
        }

        if(!getConfig().contains("inventory.icon.close")) {
            ConfigurationSection section = new YamlConfiguration();
            section.set("type", "RED_STAINED_GLASS_PANE");
            section.set("displayname", "&fClose");
            getConfig().set("inventory.icon.close", section);
        }

        // Default states use ids 0 and 1; each id becomes a PlayerState, its commands are
        // registered and its icon built in loadStates.
        if(!getConfig().contains("state")) {
            Configuration section = new YamlConfiguration();
            section.set("0.displayname", "&fFlying");
            section.set("0.activatedOn", Arrays.asList("FLYING"));
            section.set("0.needsPermission", false);
            section.set("0.commands", Arrays.asList("flyingparticles"));
            section.set("0.icon.type", "FEATHER");

            section.set("1.displayname", "&fSprinting");
            section.set("1.activatedOn", Arrays.asList("SPRINTING"));
            section.set("1.needsPermission", false);
            section.set("1.commands", Arrays.asList("sprintparticles"));
            section.set("1.icon.type", "IRON_BOOTS");
            section.set("1.icon.glow", true);

            getConfig().set("state", section);
        }

        // Saved before particle files are checked, so the defaults reach disk even when no
        // resource is copied.
        this.saveConfig();

        File particlesFile = new File(getDataFolder(), "particles.yml");
        File particlesDir  = new File(getDataFolder(), "particles");
        // The bundled particles.yml is extracted only when that file is absent and the particles
        // folder is missing or empty.
        if(!particlesFile.exists() && (!particlesDir.exists() || particlesDir.listFiles().length == 0))
            this.saveResource("particles.yml", false);
    }

    /**
     * Maps condition names to player predicates; a state's activatedOn entries are looked up
     * against these keys.
     */
    public void addStateTypes() {
        this.stateManager.getChecks().put("SHIFTING", Player::isSneaking);
        this.stateManager.getChecks().put("SPRINTING", Player::isSprinting);
        this.stateManager.getChecks().put("FLYING", Player::isFlying);
        this.stateManager.getChecks().put("ONGROUND", Player::isOnGround);
        // SWIMMING is added only when SignMenu.intVersion exceeds 12 and GLIDING only when it
        // exceeds 8.
        if(SignMenu.intVersion > 12)
            this.stateManager.getChecks().put("SWIMMING", LivingEntity::isSwimming);
        if(SignMenu.intVersion > 8)
            this.stateManager.getChecks().put("GLIDING", LivingEntity::isGliding);
    }

    private void setValueIfAbsent(FileConfiguration configuration, String path, Object value) {
        if(!configuration.contains(path))
            configuration.set(path, value);
    }

    /**
     * Must run after setupFiles so every icon section exists, and before any menu opens.
     */
    public void loadConfigData() {
        inventoryManager.back = Icon.fromConfiguration(getConfig().getConfigurationSection("inventory.icon.back"));
        inventoryManager.clear = Icon.fromConfiguration(getConfig().getConfigurationSection("inventory.icon.clear"));
        inventoryManager.nextPage = Icon.fromConfiguration(getConfig().getConfigurationSection("inventory.icon.nextPage"));
        inventoryManager.previousPage = Icon.fromConfiguration(getConfig().getConfigurationSection("inventory.icon.previousPage"));
        inventoryManager.save = Icon.fromConfiguration(getConfig().getConfigurationSection("inventory.icon.save"));
        inventoryManager.close = Icon.fromConfiguration(getConfig().getConfigurationSection("inventory.icon.close"));
    }

    /**
     * Each key under state becomes one PlayerState added to the state manager; the count logged at
     * the end equals the number of keys read.
     */
    private void loadStates() {
        int count = 0;
        for(String id : getConfig().getConfigurationSection("state").getKeys(false)) {
            PlayerState state = new PlayerState(id);

            state.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("state." + id + ".displayname")));
            // Upper-casing lets config entries like flying match the upper-case check names.
            state.getActivatedOn().addAll(getConfig().getStringList("state." + id + ".activatedOn").stream().map(String::toUpperCase).collect(Collectors.toList()));
            state.setNeedsPermission(getConfig().getBoolean("state." + id + ".needsPermission"));
            // Each command is registered first; the executor is bound only if getCommand then
            // resolves it, so a failed registration just leaves that command without one.
            for(String s : getConfig().getStringList("state." + id + ".commands")) {
                registerCommand(s);
                if(getCommand(s) != null)
                    getCommand(s).setExecutor(new StateCommand(state));
            }
            state.setIcon(Icon.fromConfiguration(getConfig().getConfigurationSection("state." + id + ".icon")));

            // An icon with no display name of its own takes the state's translated name.
            if(state.getIcon().getDisplayName() == null)
                state.getIcon().setDisplayName(state.getDisplayName());

            this.stateManager.getStates().add(state);
            count++;
        }
        getLogger().info("Loaded " + count + " states");
    }

    /**
     * particles.yml is loaded first, then every file in the particles folder, which is created if
     * missing; load order is the order getViewableParticles walks.
     */
    private void loadAllParticles() {
        this.particleManager.loadParticlesFile(new File(getDataFolder(), "particles.yml"));
        File file = new File(getDataFolder(), "particles");
        if(!file.exists())
            file.mkdir();
        for(File f : file.listFiles())
            this.particleManager.loadParticlesFile(f);
    }

    public ParticleManager getParticleManager() {
        return particleManager;
    }

    public PlayerRegister getPlayerRegister() {
        return playerRegister;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    public InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    // Registers a command at runtime through the server's command map
    private void registerCommand(String command) {
        try {
            // Reads the server's commandMap field reflectively because commands named only in
            // config are registered at runtime.
            Field f = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            f.setAccessible(true);
            CommandMap cmap = (CommandMap) f.get(Bukkit.getServer());
            // PluginCommand's (String, Plugin) constructor is not public, so it is opened with
            // setAccessible.
            Constructor constructor = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
            constructor.setAccessible(true);
            // The plugin name is passed as the fallback prefix for the registered command.
            cmap.register(this.getName(), (Command) constructor.newInstance(command, this));
        } catch(InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            // A failure is logged and loading continues with the remaining commands and states.
            getLogger().warning("COULD NOT LOAD COMMAND: " + command);
            e.printStackTrace();
        }
    }

}
