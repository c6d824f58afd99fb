// Stand-in for the server's API.
package org.bukkit.enchantments;

public class Enchantment {
	public static final Enchantment CHANNELING = new Enchantment();
}
