// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public EntityDamageEvent(Player player) { super(player); }
	/**
	 * Always a Player here; Bukkit's returns any Entity.
	 */
	public Player getEntity() { return player; }
}
