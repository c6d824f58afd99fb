// Stand-in for the server's API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op = true;

	public PlayerInventory getInventory() { return inventory; }
	public void setOp(boolean op) { this.op = op; }
	/**
	 * Permission follows op alone, which defaults true.
	 */
	public boolean hasPermission(String name) { return op; }
}
