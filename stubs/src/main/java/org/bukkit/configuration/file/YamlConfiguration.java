// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML is read and written by SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(InputStream in) {
		YamlConfiguration config = new YamlConfiguration();
		Object data = new Yaml().load(in);
		if (data instanceof Map) { config.values = (Map<String, Object>) data; }
		return config;
	}

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) { return loadConfiguration(in); }
		catch (IOException e) { return new YamlConfiguration(); }
	}

	public void save(File file) throws IOException {
		Map<String, Object> out = new LinkedHashMap<String, Object>(values);
		if (options().copyDefaults() && defaults != null) {
			// Defaults are merged only by top-level key, so nested keys missing from a section the
			// file has are not written; Bukkit copies each missing path.
			for (Map.Entry<String, Object> entry : defaults.values.entrySet()) { out.putIfAbsent(entry.getKey(), entry.getValue()); }
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(dumper).dump(out).getBytes(StandardCharsets.UTF_8));
	}
}
