// Stand-in for Bukkit's Entity: moves by its velocity.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;

public class Entity {
	private final UUID uuid = UUID.randomUUID();
	private final Map<String, Object> metadata = new HashMap<>();
	protected Location location, velocity = new Location(0, 0, 0);

	public Entity(Location location) { this.location = location; }
	public UUID getUniqueId() { return uuid; }
	public Location getLocation() { return location.clone(); }
	public void setVelocity(Location velocity) { this.velocity = velocity; }

	public void teleport(Location to) { location = to.clone(); velocity = new Location(0, 0, 0); }

	public boolean hasMetadata(String key) { return metadata.containsKey(key); }
	public void setMetadata(String key, Object value) { metadata.put(key, value); }
	/**
	 * Ignores the plugin, unlike Bukkit, which removes only that plugin's value.
	 */
	public void removeMetadata(String key, Object plugin) { metadata.remove(key); }
	public void move() { location.add(velocity); }
}
