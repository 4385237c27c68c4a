// Stand-in for Bukkit's BukkitScheduler (not Bukkit's code): delayed tasks run on the server's thread
// when the server advances ticks, in due order, then in the order scheduled.
package org.bukkit.scheduler;

import java.util.PriorityQueue;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final PriorityQueue<Task> pending = new PriorityQueue<>();
	private long currentTick;
	private int lastId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// The plugin is ignored; Bukkit rejects a task from a disabled one.
		pending.add(new Task(++lastId, currentTick + delay, task));
		return lastId;
	}

	/** Advances ticks until no task is pending; a task that fails is reported. */
	public void runPending() {
		// Tasks added meanwhile run in the same call, not on later ticks.
		for (Task task; (task = pending.poll()) != null;) {
			currentTick = task.due;
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private static class Task implements Comparable<Task> {

		private final int id;
		private final long due;
		private final Runnable runnable;

		Task(int id, long due, Runnable runnable) {
			this.id = id;
			this.due = due;
			this.runnable = runnable;
		}

		@Override
		public int compareTo(Task other) {
			return due != other.due ? Long.compare(due, other.due) : Integer.compare(id, other.id);
		}
	}
}
