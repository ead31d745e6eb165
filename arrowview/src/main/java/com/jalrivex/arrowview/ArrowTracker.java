/*
 * Puts a player who shot a bow into a ride-along view of their arrow. The constructor hides and
 * shields the shooter, relabels the bow, registers itself as a listener and starts a timer that
 * fires every tick. On each tick run() pushes the player by the arrow's last movement, until the
 * arrow lands or dies, the player leaves, or the player exits. cancel() schedules the restore five
 * ticks later and stops the timer. Trackers are kept per player name through create() and
 * getByName().
 */
package com.jalrivex.arrowview;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class ArrowTracker extends BukkitRunnable implements Listener {
	
	// Static fields
	private static HashMap<String, ArrowTracker> allInstances = new HashMap<String, ArrowTracker>();
	
	private Location oldLocation;
	private Location newLocation;
	private Player player;
	private boolean isTracking = true;
	private Arrow arrow;
	private ItemStack oldBow;
	private ItemStack newBow;
	
	/**
	 * Meant to be built through create(), which records it by name after construction; the shooter
	 * is cast to Player, so the event's entity must be a player.
	 */
	protected ArrowTracker(EntityShootBowEvent e) {
		ArrowView.get().getServer().getPluginManager().registerEvents(this, ArrowView.get());
		player = (Player) e.getEntity();
		arrow = (Arrow) e.getProjectile();
		oldLocation = player.getLocation();
		newLocation = arrow.getLocation();
		// The clone keeps the original display name for restoring later; newBow is the live stack
		// whose meta is changed now and put back in cancel().
		oldBow = e.getBow().clone();
		newBow = e.getBow();
		ItemMeta meta = e.getBow().getItemMeta();
		if (ArrowView.get().leftClick && ArrowView.get().rightClick) {
			meta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Left Click" + ChatColor.RESET + " to destroy " + ChatColor.BLACK + "|" + ChatColor.RESET + " " + ChatColor.GREEN + ChatColor.BOLD + "Right Click" + ChatColor.RESET + " to exit");
		}
		else if (ArrowView.get().leftClick) {
			meta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Left Click" + ChatColor.RESET + " to destroy");
		}
		else if (ArrowView.get().rightClick) {
			meta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Right Click" + ChatColor.RESET + " to exit");
		}
		else {
			meta.setDisplayName(oldBow.getItemMeta().getDisplayName());
		}
		e.getBow().setItemMeta(meta);
		player.updateInventory();
		// ArrowView checks this flag to cancel damage and pickups and to refuse a second tracker
		// while this one runs.
		player.setMetadata("ArrowView", new FixedMetadataValue(ArrowView.get(), true));
		player.setNoDamageTicks(Integer.MAX_VALUE);
		player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 50000, 1));
		for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			onlinePlayer.hidePlayer(player);
		}
		// A delay of 1 and a period of 1 make run() fire every tick, starting on the next one.
		this.runTaskTimer(ArrowView.get(), 1, 1);
	}
	
	public void run() {
		// Check if arrow has hit something or player is invalid
		if (!isTracking || !player.isOnline() || arrow.isDead() || arrow.isOnGround()) {
			cancel();
			return;
		}
		// Keep player invulnerable
		if (player.getNoDamageTicks() < 20) {
			player.setNoDamageTicks(Integer.MAX_VALUE);
		}
		// Move player along with the arrow
		player.setVelocity(arrow.getLocation().toVector().subtract(newLocation.toVector()));
		newLocation = arrow.getLocation();
	}
	
	public String getName() {
		return player.getName();
	}

	@Override 
	public void cancel() {
		new BukkitRunnable() {
			public void run() {
				// After a right-click exit isTracking is false, so the arrow is left flying; a
				// left-click destroy or a natural end removes it.
				if (isTracking) {
					arrow.remove();
				}
				// Teleport player
				player.teleport(oldLocation);
				// Remove invisibility
				player.removePotionEffect(PotionEffectType.INVISIBILITY);
				// Show player to all players
				for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
					onlinePlayer.showPlayer(player);
				}
				// Remove ArrowView from player
				player.removeMetadata("ArrowView", ArrowView.get());
				// Setup no damage
				player.setNoDamageTicks(30);
				// Setup bow
				ItemMeta meta = newBow.getItemMeta();
				meta.setDisplayName(oldBow.getItemMeta().getDisplayName());
				newBow.setItemMeta(meta);
				// Remove self memory
				allInstances.remove(player.getName(), ArrowTracker.this);
				// Remove event listener
				HandlerList.unregisterAll(ArrowTracker.this);
			}
		}.runTaskLater(ArrowView.get(), 5L);
		super.cancel();
	}

	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		if (isTracking && e.getPlayer().equals(player)) {
			switch(e.getAction()) {
			case LEFT_CLICK_BLOCK:
			case LEFT_CLICK_AIR:
				if (ArrowView.get().leftClick) {
					cancel();
				}
				break;
			case RIGHT_CLICK_BLOCK:
			case RIGHT_CLICK_AIR:
				if (ArrowView.get().rightClick) {
					// Does not cancel here; the next run() sees isTracking false and calls
					// cancel(), which then keeps the arrow.
					isTracking = false;
				}
				break;
			}
		}
	}
	
	public static ArrowTracker getByName(String name) {
		return allInstances.get(name);
	}
	
	public static ArrowTracker create(EntityShootBowEvent e) {
		ArrowTracker tracker = new ArrowTracker(e);
		allInstances.put(((Player) e.getEntity()).getName(), tracker);
		return tracker;
	}
}
