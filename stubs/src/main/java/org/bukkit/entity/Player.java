// Stand-in for the Bukkit server API: a player, typed for at the console; what he gets is printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	public boolean op;
	public Set<String> permissions = new HashSet<>();
	private String name;
	private Location location;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Here an op holds every permission; Bukkit grants ops only the permissions whose default
	 * allows ops.
	 */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location.clone();
		sendMessage("* teleport " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("* sound " + sound);
	}

	public void playEffect(Location location, Effect effect, int data) {
		sendMessage("* effect " + effect);
	}
}
