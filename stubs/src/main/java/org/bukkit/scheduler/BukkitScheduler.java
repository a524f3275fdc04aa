// Stand-in for Bukkit's scheduler: a delayed task runs when the server is advanced by that many ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
	private long tick;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task);
	}

	public void advance(long ticks) {
		tick += ticks;
		while (!tasks.isEmpty() && tasks.firstKey() <= tick) {
			tasks.pollFirstEntry().getValue().forEach(Runnable::run);
		}
	}
}
