// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * A plugin's main class. The server creates it, hands it its parts through initialize, then calls
 * onEnable; config.yml lives in the data folder, with the jar's config.yml as its defaults.
 */
public class JavaPlugin implements Plugin, CommandExecutor {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public final void initialize(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			Object usage = entry.getValue() == null ? null : entry.getValue().get("usage");
			commands.put(entry.getKey().toLowerCase(), new PluginCommand(entry.getKey(), usage == null ? "/" + entry.getKey() : usage.toString()));
		}
	}

	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	public String getName() { return description.getName(); }

	/** The command that plugin.yml declares under this name, whatever its case; else null. */
	public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

	public void onEnable() { }
	public void onDisable() { }

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public FileConfiguration getConfig() {
		if (config == null) { reloadConfig(); }
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getClass().getResourceAsStream("/config.yml");
		if (defaults != null) { config.setDefaults(YamlConfiguration.loadConfiguration(defaults)); }
	}

	/** Copies the jar's config.yml to the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) { return; }
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new IllegalStateException("Could not save config.yml", e);
		}
	}

	/**
	 * A failed write throws here, while Bukkit only logs it.
	 */
	public void saveConfig() {
		try { ((YamlConfiguration) getConfig()).save(new File(dataFolder, "config.yml")); }
		catch (IOException e) { throw new IllegalStateException("Could not save config.yml", e); }
	}
}
