// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.configuration;

/** The root section of a configuration. */
public class Configuration extends ConfigurationSection {
    public Configuration() {
        super("");
    }
}
