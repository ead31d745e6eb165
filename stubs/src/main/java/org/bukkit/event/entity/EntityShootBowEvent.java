// Stand-in for Bukkit's EntityShootBowEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends Event {
	private final Arrow projectile;

	public EntityShootBowEvent(Player player, Arrow projectile) {
		super(player);
		this.projectile = projectile;
	}

	public Player getEntity() { return player; }
	public ItemStack getBow() { return player.bow; }
	/**
	 * Typed Arrow here; Bukkit declares Entity.
	 */
	public Arrow getProjectile() { return projectile; }
}
