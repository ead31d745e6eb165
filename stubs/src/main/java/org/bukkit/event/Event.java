// Stand-in for Bukkit's Event: what happened to a player.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {
	protected final Player player;
	private boolean cancelled;

	public Event(Player player) { this.player = player; }
	public Player getPlayer() { return player; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
