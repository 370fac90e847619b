// Stand-in for the Bukkit server API: the static access to the running server.
package org.bukkit;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static World getWorld(String name) {
		if (name == null) throw new IllegalArgumentException("Name cannot be null");
		return server.world.getName().equals(name) ? server.world : null;
	}
}
