// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit;

import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	List<World> getWorlds();
	BukkitScheduler getScheduler();
	PluginManager getPluginManager();
	ConsoleCommandSender getConsoleSender();
	int broadcastMessage(String message);
}
