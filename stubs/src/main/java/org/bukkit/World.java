// Stand-in for the Bukkit server API: a world, known by its name.
package org.bukkit;

public class World {
	private String name;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
