// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Both return the task's id, 1 or more; delay and period are in ticks. */
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
	int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
	void cancelTask(int taskId);
}
