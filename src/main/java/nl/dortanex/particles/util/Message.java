/*
 * Defines the plugin's user-facing texts as shared constants, each pairing a YAML path with a
 * default text. loadMessages syncs them with a messages file: texts present in the file replace
 * the defaults inside the constants, missing ones are written into the file, and the file is saved
 * only when something was added. get() colours whatever text is current, so it reflects configured
 * values only once loading has run.
 */
package nl.dortanex.particles.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Message {

    /**
     * loadMessages finds these constants through reflection as public static fields, so another
     * constant added here is loaded and saved with the rest; every public static field of this
     * class must hold a Message, since each one is cast.
     */
    public static Message NO_PERMISSION_COMMAND    = new Message("command.no_permission", "&cYou do not have permission to use this command.");

    public static Message SENDER_NOT_PLAYER         = new Message("command.not_player", "&cYou are not a player.");

    public static Message LOCKED                    = new Message("inventory.item.locked", "&c[LOCKED]");

    public static Message UNLOCKED                  = new Message("inventory.item.unlocked", "&a[UNLOCKED]");
    public static Message NOT_A_NUMBER              = new Message("error.not_number", "&cThis is not a number.");
    public static Message EXCEEDS_MAX               = new Message("error.exceeds_max", "&cThis value exceeds the maximum.");
    public static Message SUBCEEDS_MIN              = new Message("error.subceeds_min", "&cThis value subceeds the minimum");

    public static Message SIGN_HINT                 = new Message("sign.hint", "Enter a value");
    public static Message SIGN_INTEGER              = new Message("sign.integer", "Integer");
    public static Message SIGN_DOUBLE               = new Message("sign.double", "Decimal");

    public static Message RELOAD_STARTED            = new Message("command.reload.started", "&fParticleplugin is reloading");
    public static Message RELOAD_COMPLETED          = new Message("command.reload.completed", "&fParticleplugin reloaded successful");
    public static Message RELOAD_ERROR              = new Message("command.reload.error", "An error occurred while reloading, view the console for more information.");

    public static Message NOT_STATE                 = new Message("command.NO_SUCH_STATE", "That state was not recognized.");
    
    public static Message NO_SUCH_PARTICLE          = new Message("command.NO_SUCH_PARTICLE", "That particle does not exist.");

    public static Message NO_PLAYER_SELECTED          = new Message("command.no_player_selected", "No player was selected.");
    public static Message PLAYER_NOT_ONLINE          = new Message("command.player_offline", "The selected player is offline.");
    final public String                                       path;
    /**
     * Not final: loadMessages overwrites it in place, so code holding a constant sees the
     * configured text. It is kept raw with '&' codes, and get() translates them.
     */
    public String                                             message;

    /**
     * Private, so the constants declared here are the only instances.
     */
    private Message(String path, String defaultMessage)
    {
        this.path = path;
        message = defaultMessage;
    }

    public String get()
    {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public static void loadMessages(JavaPlugin plugin, File path)
    {
        YamlConfiguration config = new YamlConfiguration();
        // A missing file is not an error: config stays empty and every default gets written below.
        if (path.exists()) {
            try {
                config.load(path);
            }
            catch (InvalidConfigurationException | IOException e) {
                plugin.getLogger().warning(path.getName() + " could not be loaded.");
                e.printStackTrace();
            }
        }
        boolean changed = false;
        for (Field field : Message.class.getFields()) {
            // getFields also returns the public instance fields path and message; this skips them.
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Message message;
            try {
                message = (Message) field.get(null);
            }
            catch (IllegalAccessException e) {
                plugin.getLogger().warning("Message " + field.getName() + " could not be loaded for unknown reason.");
                continue;
            }
            if (!config.contains(message.path)) {
                // Multi-line defaults are stored as a YAML list with one entry per line, e.g.
                // "a\nb" becomes [a, b], and the branch below joins such a list back into "a\nb".
                if (message.message.contains("\n")) {
                    config.set(message.path, Arrays.asList(message.message.split("\n")));
                } else {
                    config.set(message.path, message.message);
                }
                changed = true;
            } else {
                if (config.isList(message.path)) {
                    message.message = String.join("\n", config.getStringList(message.path));
                } else {
                    message.message = config.getString(message.path);
                }
            }
        }
        // Nothing new was added, so the file on disk already holds every path and is left
        // untouched.
        if (!changed) {
            return;
        }
        try {
            config.save(path);
        }
        catch (IOException e) {
            plugin.getLogger().warning(path.getName() + " could not be saved.");
            e.printStackTrace();
        }
    }
}
