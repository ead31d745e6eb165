// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	BLACK, GOLD, GREEN, RED, BOLD, RESET;

	@Override
	public String toString() { return "\u00a7" + "06aclr".charAt(ordinal()); }
}
