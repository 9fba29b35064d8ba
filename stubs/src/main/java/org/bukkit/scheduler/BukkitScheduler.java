/* Stand-in for the game server (not the real API): runs tasks on server ticks, 20 a second. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final int id;
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long due;

		Task(int id, JavaPlugin plugin, Runnable runnable, long due, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	/** First runs after delay ticks (at least one), then every period ticks where period is above 0. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(++lastId, plugin, task, tick + Math.max(1, delay), period));
		return lastId;
	}

	/** An id that is not scheduled, or no longer, is ignored. */
	public void cancelTask(int id) {
		tasks.removeIf(task -> task.id == id);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	public void cancelAllTasks() {
		tasks.clear();
	}

	/** One server tick: the tasks due now run in the order they were scheduled. A task that throws is printed. */
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.due != tick || !tasks.contains(task)) {
				continue;
			}
			if (task.period > 0) {
				task.due += task.period;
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
