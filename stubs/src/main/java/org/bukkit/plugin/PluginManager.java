// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	/** Takes the listener's @EventHandler methods that have one event parameter. */
	void registerEvents(Listener listener, Plugin plugin);
	void disablePlugin(Plugin plugin);
}
