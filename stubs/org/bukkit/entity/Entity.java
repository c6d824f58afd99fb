// Stand-in for the server's API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
	private Location location;
	private boolean valid = true;

	public Location getLocation() { return location.clone(); }
	public boolean isValid() { return valid; }
	public void remove() { valid = false; }
	/**
	 * Always succeeds; Bukkit's teleport can fail.
	 */
	public boolean teleport(Location location) { this.location = location.clone(); return true; }
}
