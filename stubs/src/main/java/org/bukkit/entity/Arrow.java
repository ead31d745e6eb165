// Stand-in for Bukkit's Arrow: flies along x, falls and stays on the ground (y = 0).
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {
	private boolean onGround, dead;

	public Arrow(Location from) {
		super(from);
		velocity = new Location(3, 0.6, 0);
	}

	public boolean isOnGround() { return onGround; }
	public boolean isDead() { return dead; }
	public void remove() { dead = true; }

	@Override
	public void move() {
		if (!onGround) {
			super.move();
			velocity.y -= 0.05;
			onGround = location.y <= 0;
			location.y = Math.max(0, location.y);
		}
	}

	@Override
	public String toString() { return "arrow at " + location + ", on ground " + onGround + ", removed " + dead; }
}
