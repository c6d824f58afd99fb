// Stand-in for the server's API.
package org.bukkit;

public class Location {
	private final World world;
	/**
	 * Holds no yaw or pitch, unlike Bukkit's Location.
	 */
	private double x, y, z;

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
	public Location clone() { return new Location(world, x, y, z); }

	public Location subtract(double x, double y, double z) {
		this.x -= x;
		this.y -= y;
		this.z -= z;
		return this;
	}
}
