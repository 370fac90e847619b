// Stand-in for the Bukkit server API: a block; a plain one has no state of its own.
package org.bukkit.block;

public class Block {
	/**
	 * Bukkit returns a separate BlockState snapshot.
	 */
	public Block getState() {
		return this;
	}
}
