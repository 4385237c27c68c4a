// Stand-in for Bukkit's Event (not Bukkit's code): the base of every event, with the cancelled flag of
// the cancellable ones.
package org.bukkit.event;

public abstract class Event {

	/**
	 * On every event here; in Bukkit only Cancellable events have this flag.
	 */
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
