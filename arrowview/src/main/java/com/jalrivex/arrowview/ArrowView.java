/*
 * Plugin entry point: it loads settings, registers its own listener and lets players with
 * permission toggle the bow view by command. Toggled UUIDs are kept in a static list that the bow
 * handler checks before creating an ArrowTracker. The ArrowView metadata a tracker sets on its
 * player makes the damage and pickup handlers cancel events. An update check on enable sets
 * requireUpdate, which the join handler reads.
 */
package com.jalrivex.arrowview;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ArrowView extends JavaPlugin implements Listener {

	/**
	 * Set in onEnable; get() returns null before then.
	 */
	private static ArrowView instance;
	/**
	 * Held only in memory and never written to the config.
	 */
	private static List<UUID> enabled = new ArrayList<UUID>();
	// Chat prefix
	private static String prefix = "[" + ChatColor.GOLD + "ArrowView" + ChatColor.RESET + "] ";
	//Configurables
	public boolean autoUpdate = true;
	public boolean requireUpdate = false;
	public boolean leftClick = true;
	public boolean rightClick = true;
	
	@Override
	public void onEnable() {
		// Assign static fields
		instance = this;
		// Check config
		this.saveDefaultConfig();
		// Reads the three flags; getBoolean returns false for a missing key.
		this.loadConfig();
		// Register events
		this.getServer().getPluginManager().registerEvents(this, this);
		// Check for updates
		if (!autoUpdate) {
			// When auto-update is off, only the result is used: requireUpdate becomes true when it
			// reports UPDATE_AVAILABLE.
			Updater updater = new Updater(this, 81024, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
			requireUpdate = (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE);
		}
		else {
			new Updater(this, 81024, this.getFile(), Updater.UpdateType.NO_VERSION_CHECK, false);
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// With no arguments, a player holding arrowview.toggle flips their membership; other
		// senders get no reply.
		if (args.length == 0) {
			if (sender instanceof Player && sender.hasPermission("arrowview.toggle")) {
				Player player = (Player) sender;
				if (enabled.contains(player.getUniqueId())) {
					player.sendMessage(prefix + ChatColor.RED + "" + ChatColor.BOLD + "Disabled");
					enabled.remove(player.getUniqueId());
				}
				else {
					enabled.add(player.getUniqueId());
					player.sendMessage(prefix + ChatColor.GREEN + "" + ChatColor.BOLD + "Enabled");
				}
			}
		}
		else if (args[0].equalsIgnoreCase("update")) {
			if (sender.hasPermission("arrowview.update")) {
				new Updater(this, 81024, this.getFile(), Updater.UpdateType.NO_VERSION_CHECK, false);
			}
		}
		// Returning true for every input means usage text is never shown, even for unknown
		// subcommands.
		return true;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if (requireUpdate && player.hasPermission("arrowview.update")) {
			player.sendMessage("An update is available");
			player.sendMessage("Type /av update if you would like to automatically update.");
		}
	}
	
	@EventHandler
	public void bow(EntityShootBowEvent e) {
		// The metadata check stops a second tracker from starting while the shooter is already
		// riding an arrow.
		if (e.getEntity() instanceof Player && enabled.contains(e.getEntity().getUniqueId()) && !e.getEntity().hasMetadata("ArrowView")) {
			ArrowTracker.create(e);
		}
	}
	
	@EventHandler
	public void damage(EntityDamageEvent e) {
		// Applies to any entity with the flag, though only trackers set it, and only on players.
		if (e.getEntity().hasMetadata("ArrowView")) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void pickup(PlayerPickupItemEvent e) {
		// Blocks pickups only while the tracker's metadata is set; others are left as they are.
		if (e.getPlayer().hasMetadata("ArrowView")) {
			e.setCancelled(true);
		}
	}
	
	// Loads the config
	public void loadConfig() {
		autoUpdate = getConfig().getBoolean("auto-update");
		leftClick = getConfig().getBoolean("left-click-destroy");
		rightClick = getConfig().getBoolean("right-click-exit");
	}
	
	// Classes can use this to retrieve this plugins instance
	public static ArrowView get() {
		return instance;
	}
}
