// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private boolean copyDefaults;

	/** When set, saving writes the defaults' keys that the file lacks. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean copyDefaults() { return copyDefaults; }
}
