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
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ArrowView extends JavaPlugin implements Listener {
	
	private static ArrowView instance;
	private static List<UUID> enabled = new ArrayList<UUID>();
	
	private static String prefix = "[" + ChatColor.GOLD + "ArrowView" + ChatColor.RESET + "] ";
	
	public void onEnable() {
		instance = this;
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	public boolean onCommand(CommandSender cs, Command c, String l, String[] args) {
		
		if ((args.length == 0) && (cs instanceof Player)) {
			if (cs.hasPermission("arrowview.toggle")) {
				Player p = (Player) cs;
				if (enabled.contains(p.getUniqueId())) {
					p.sendMessage(prefix + ChatColor.RED + ChatColor.BOLD + "Disabled");
					enabled.remove(p.getUniqueId());
				} else {
					enabled.add(p.getUniqueId());
					p.sendMessage(prefix + ChatColor.GREEN + ChatColor.BOLD + "Enabled");
				}
			}
		}
		
		// Always returns true, so Bukkit never prints the usage text, even when arguments, a
		// console sender or a missing permission make the command do nothing.
		return true;
	}
	
	@EventHandler
	public void bow(EntityShootBowEvent e) {
		if (e.getEntity() instanceof Player && enabled.contains(e.getEntity().getUniqueId())) {
			new ArrowTracker(e);
		}
	}
	
	@EventHandler
	public void damage(EntityDamageEvent e) {
		// Any entity carrying "ArrowView" metadata is immune to all damage, whatever its type or
		// cause.
		if (e.getEntity().hasMetadata("ArrowView")) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void pickup(PlayerPickupItemEvent e) {
		// A player carrying "ArrowView" metadata cannot pick up any item.
		if (e.getPlayer().hasMetadata("ArrowView")) {
			e.setCancelled(true);
		}
	}
	
	/**
	 * Returns null until onEnable has run.
	 */
	public static ArrowView get() {
		return instance;
	}

}
