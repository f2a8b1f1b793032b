// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
	Server getServer();
	PluginDescriptionFile getDescription();
	String getName();
}
