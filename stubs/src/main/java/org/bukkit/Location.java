// Stand-in for Bukkit's Location, and its Vector.
package org.bukkit;

public class Location {
	public double x, y, z;

	public Location(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public Location clone() { return new Location(x, y, z); }
	/**
	 * Returns a Location copy here; Bukkit returns a Vector.
	 */
	public Location toVector() { return clone(); }
	public Location add(Location l) { x += l.x; y += l.y; z += l.z; return this; }
	public Location subtract(Location l) { return add(new Location(-l.x, -l.y, -l.z)); }

	@Override
	public String toString() { return String.format("%.1f %.1f %.1f", x, y, z); }
}
