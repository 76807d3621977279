// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.configuration.file;

import org.bukkit.configuration.Configuration;

/** A configuration kept in a file. */
public abstract class FileConfiguration extends Configuration {
}
