// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit;

/**
 * The effects of servers before 1.9. The 1.16 stand-in serves none of them, as a 1.16 server
 * does not.
 */
public enum Effect {
}
