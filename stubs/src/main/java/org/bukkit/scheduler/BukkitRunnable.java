// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private long next, period;
	private boolean cancelled;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		next = plugin.getServer().ticks + delay;
		this.period = period;
		plugin.getServer().tasks.add(this);
	}

	public void runTaskLater(JavaPlugin plugin, long delay) { runTaskTimer(plugin, delay, 0); }
	public void cancel() { cancelled = true; }

	/** Answers whether the task stays scheduled. */
	public boolean tick(long now) {
		// A delay of 0 never runs here; Bukkit runs it on the next tick.
		if (!cancelled && next == now) {
			run();
			next += period;
		}
		return !cancelled && next > now;
	}
}
