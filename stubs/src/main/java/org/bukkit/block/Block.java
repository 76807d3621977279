// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.block;

public interface Block {
    BlockState getState();
}
