// Stand-in for the server's API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class ArmorStand extends Entity {
	private boolean visible = true, gravity = true, customNameVisible;
	private String customName;
	/**
	 * Unset slots give null here; a real server's stand gives an empty AIR stack.
	 */
	private ItemStack boots, helmet;

	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public boolean hasGravity() { return gravity; }
	public void setGravity(boolean gravity) { this.gravity = gravity; }
	public String getCustomName() { return customName; }
	public void setCustomName(String customName) { this.customName = customName; }
	public void setCustomNameVisible(boolean customNameVisible) { this.customNameVisible = customNameVisible; }
	public ItemStack getBoots() { return boots; }
	public void setBoots(ItemStack boots) { this.boots = boots; }
	public ItemStack getHelmet() { return helmet; }
	public void setHelmet(ItemStack helmet) { this.helmet = helmet; }
}
