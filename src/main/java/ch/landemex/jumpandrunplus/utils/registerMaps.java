/*
 * Stores named map spawn points in plugins/JumpAndRunPlus/maps.yml. setMap flattens a Location
 * into six keys under the map name and saves at once, and getMap rebuilds the Location from those
 * keys.
 */
package ch.landemex.jumpandrunplus.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class registerMaps {
	
	private static File file = new File("plugins/JumpAndRunPlus/maps.yml");
	/**
	 * The file is read only once, when the class loads; if it is missing, the config starts empty.
	 */
	private static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	public static void saveCfg(){
		// A failed write is only printed, so the caller never learns that data was not saved.
		try { cfg.save(file); } catch (IOException ex) { ex.printStackTrace(); }
	}
	
	public static void setMap(String mapname, Location loc) {
		// Keys are nested under the map name, so map "lobby" gives lobby.world, lobby.x, lobby.y,
		// lobby.z, lobby.yaw and lobby.pitch.
		cfg.set(mapname + ".world", loc.getWorld().getName());
		cfg.set(mapname + ".x", loc.getX());
		cfg.set(mapname + ".y", loc.getY());
		cfg.set(mapname + ".z", loc.getZ());
		cfg.set(mapname + ".yaw", loc.getYaw());
		cfg.set(mapname + ".pitch", loc.getPitch());
		saveCfg();
		if (!file.exists()) {
			try {
				file.mkdir();
			} catch (Exception ex) {
			}
		}
	}
	
	public static Location getMap(String mapname){	
		// If that world is not loaded, Bukkit.getWorld returns null and the Location has no world.
		World w = Bukkit.getWorld(cfg.getString(mapname + ".world"));
		double x = cfg.getDouble(mapname + ".x"); 
		double y = cfg.getDouble(mapname + ".y");
		double z = cfg.getDouble(mapname + ".z");
		Location loc = new Location(w, x, y, z);
		// Yaw and pitch are floats on Location, so the doubles read back are narrowed again; an
		// absent key reads as 0.
		loc.setYaw((float) cfg.getDouble(mapname + ".yaw"));
		loc.setPitch((float) cfg.getDouble(mapname + ".pitch"));
		return loc;
	}
	
}
