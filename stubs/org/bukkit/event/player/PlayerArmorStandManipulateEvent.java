// Stand-in for the server's API.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.event.Event;

public class PlayerArmorStandManipulateEvent extends Event {
	private final ArmorStand clicked;
	private boolean cancelled;

	/**
	 * Bukkit's event also carries player, items and slot.
	 */
	public PlayerArmorStandManipulateEvent(ArmorStand clicked) { this.clicked = clicked; }
	public ArmorStand getRightClicked() { return clicked; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
