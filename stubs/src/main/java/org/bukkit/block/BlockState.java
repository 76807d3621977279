// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.block;

public interface BlockState {
    /** Writes this state back to the world, and so to every player who sees the block. */
    boolean update();
}
