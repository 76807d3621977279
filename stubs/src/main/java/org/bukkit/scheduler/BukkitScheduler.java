// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task on the main thread after delay ticks, then every period ticks. */
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    /** Runs the task on the main thread at the next tick. */
    void runTask(Plugin plugin, Runnable task);

    /** Runs the task on another thread. */
    void runTaskAsynchronously(Plugin plugin, Runnable task);
}
