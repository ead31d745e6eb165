// Stand-in for Bukkit's Player, with a bow; an op has every permission.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.*;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final Set<PotionEffectType> effects = new HashSet<>();
	private final Set<String> hiddenFrom = new TreeSet<>();
	/**
	 * Never counts down here, unlike Bukkit, where no-damage ticks fall each tick.
	 */
	private int noDamageTicks;
	public final ItemStack bow = new ItemStack("Bow");

	public Player(String name) {
		super(new Location(0, 0, 0));
		this.name = name;
	}

	public String getName() { return name; }
	public boolean hasPermission(String permission) { return Bukkit.server.ops.contains(name); }
	public void sendMessage(String message) { Bukkit.server.out.println("[" + name + "] " + message); }
	public boolean isOnline() { return Bukkit.server.players.get(name) == this; }
	public void updateInventory() {}
	public int getNoDamageTicks() { return noDamageTicks; }
	public void setNoDamageTicks(int ticks) { noDamageTicks = ticks; }
	/**
	 * Keeps only the type, so the effect never wears off here as it does in Bukkit.
	 */
	public void addPotionEffect(PotionEffect effect) { effects.add(effect.getType()); }
	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	public void hidePlayer(Player player) { player.hiddenFrom.add(name); }
	public void showPlayer(Player player) { player.hiddenFrom.remove(name); }

	@Override
	public String toString() {
		return name + " at " + location + ", bow " + bow.getItemMeta().getDisplayName() + ", invisible " + !effects.isEmpty()
				+ ", hidden from " + hiddenFrom + ", no-damage ticks " + noDamageTicks + ", ArrowView " + hasMetadata("ArrowView");
	}
}
