// Stand-in for the Bukkit server API: a position in a world.
package org.bukkit;

public class Location implements Cloneable {
	private World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }
	public void setYaw(float yaw) { this.yaw = yaw; }
	public void setPitch(float pitch) { this.pitch = pitch; }

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	/**
	 * Bukkit's Location prints a labelled form; this gives "name x y z", the key that
	 * Server.blocks uses.
	 */
	public String toString() {
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
