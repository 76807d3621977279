// Stand-in for a Bukkit server (1.16.5): a console server that loads plug-in jars; no game runs here.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Sync tasks run in tick() on the main thread; async tasks on a pool that awaitAsync waits for. */
public class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final List<Future<?>> running = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "async task");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;
    private int lastId;

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + Math.max(1, delay), period));
        return ++lastId;
    }

    @Override
    public void runTask(Plugin plugin, Runnable task) {
        tasks.add(new Task(task, currentTick + 1, 0));
    }

    @Override
    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        synchronized (running) {
            running.add(pool.submit(task));
        }
    }

    /** Runs the tasks that are due; a task that fails is reported and the others still run. */
    public void tick() {
        currentTick++;
        for (Task task : tasks) {
            if (task.next <= currentTick) {
                if (task.period > 0) {
                    task.next += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Waits until no async task runs, including those that the awaited ones start. */
    public void awaitAsync() {
        while (true) {
            Future<?> future;
            synchronized (running) {
                if (running.isEmpty()) {
                    return;
                }
                future = running.remove(0);
            }
            try {
                future.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    private static class Task {
        private final Runnable runnable;
        private final long period;
        private long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
