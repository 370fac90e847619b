// Stand-in for the Bukkit server API: settings read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (InputStream in = new FileInputStream(file)) {
			Map<String, Object> root = new Yaml().load(in);
			if (root != null) config.root = root;
		} catch (IOException e) {
			// a file that does not exist yet is empty
		}
		return config;
	}
}
