// Stand-in for the server's API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<>();

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		this.items.addAll(Arrays.asList(items));
		// Always empty; Bukkit returns items that didn't fit.
		return new HashMap<>();
	}

	public void remove(ItemStack item) { items.removeIf(item::equals); }
}
