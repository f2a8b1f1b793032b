// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

/** Values by dotted path ("night.rain"); a path that the file lacks is read from the defaults. */
public abstract class FileConfiguration {
	Map<String, Object> values = new LinkedHashMap<String, Object>();
	FileConfiguration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() { return options; }
	public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

	public Object get(String path) {
		Object node = values;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node == null && defaults != null ? defaults.get(path) : node;
	}

	/**
	 * A non-boolean value gives false here; Bukkit falls back to the default's boolean instead.
	 */
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
}
