// Stand-in for the Bukkit server API: the base of a plug-in, with its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	/**
	 * Bukkit sets a plug-in's name and loader privately; here they are public fields that
	 * Server.enable assigns.
	 */
	public String name;
	public ClassLoader loader;
	private FileConfiguration config;

	public void onEnable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return getServer().commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(configFile());
			config.defaults = new Yaml().load(loader.getResourceAsStream("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File configFile() {
		return new File("plugins/" + name, "config.yml");
	}
}
