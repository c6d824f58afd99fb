// Stand-in for the server's API.
package org.bukkit;

import java.util.Locale;

public enum Material {
	/**
	 * Bukkit has many more materials.
	 */
	DIAMOND, GOLD_INGOT, LEATHER_BOOTS, OAK_LOG, STONE;

	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase(Locale.ROOT).replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
