// Stand-in for the Bukkit API: the base of all events; here every event can be cancelled.
package org.bukkit.event;

public abstract class Event {
	/**
	 * In Bukkit, only events that implement Cancellable carry this flag.
	 */
	private boolean cancelled;

	public enum Result {
		DENY, ALLOW
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
