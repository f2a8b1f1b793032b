// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plugin's plugin.yml: name, version, main class and commands. */
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) { yaml = new Yaml().load(in); }

	/**
	 * A missing key yields the word null; Bukkit rejects such a file.
	 */
	public String getName() { return String.valueOf(yaml.get("name")); }
	public String getVersion() { return String.valueOf(yaml.get("version")); }
	public String getMain() { return String.valueOf(yaml.get("main")); }

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = yaml.get("commands");
		return commands == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) commands;
	}
}
