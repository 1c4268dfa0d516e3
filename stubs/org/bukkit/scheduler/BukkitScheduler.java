// Stand-in for the Bukkit API (not served by any registry here): ticks pass only when tick is
// called; an asynchronous task runs at once.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        task.run();
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.put(task, currentTick + delay);
    }

    public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        runTaskLater(plugin, task, delay);
    }

    /** Lets the given number of ticks pass, running each task when its tick comes. */
    public void tick(long ticks) {
        for (long end = currentTick + ticks; currentTick < end;) {
            currentTick++;
            List<Runnable> due = new ArrayList<>();
            tasks.entrySet().removeIf(task -> task.getValue() <= currentTick && due.add(task.getKey()));
            due.forEach(Runnable::run);
        }
    }
}
