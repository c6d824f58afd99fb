// Stand-in for the server's API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) { this.name = name; }
	public String getName() { return name; }

	public List<Entity> getEntities() {
		entities.removeIf(entity -> !entity.isValid());
		return new ArrayList<>(entities);
	}

	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		try {
			T entity = clazz.getConstructor().newInstance();
			entity.teleport(location);
			entities.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Checks each entity's position per axis; Bukkit checks bounding boxes, so edge cases can
	 * differ.
	 */
	public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
		List<Entity> near = getEntities();
		near.removeIf(entity -> Math.abs(entity.getLocation().getX() - location.getX()) > x
				|| Math.abs(entity.getLocation().getY() - location.getY()) > y
				|| Math.abs(entity.getLocation().getZ() - location.getZ()) > z);
		return near;
	}
}
