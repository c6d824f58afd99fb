package me.garrevio.Holograms.Handlers;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class Events implements Listener {

	/**
	 * Keeps players from taking the items of a hologram stand: its boots carry the hologram's ID.
	 */
	@EventHandler
	public void onManipulate(PlayerArmorStandManipulateEvent event) {
		if (StandHandler.idOf(event.getRightClicked()) != null) {
			event.setCancelled(true);
		}
	}
}
