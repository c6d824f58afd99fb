// Stand-in for the server's API.
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {
	default void sendMessage(String message) { System.out.println(ChatColor.stripColor(message)); }
	/**
	 * Grants any permission; Bukkit checks the sender's actual permissions.
	 */
	default boolean hasPermission(String name) { return true; }
	default Spigot spigot() { return new Spigot(); }

	class Spigot {
		public void sendMessage(BaseComponent... components) {
			String line = ChatColor.stripColor(BaseComponent.toPlainText(components));
			for (BaseComponent component : components) {
				if (component.getClickEvent() != null) {
					line += " [" + component.getClickEvent().getValue() + "]";
				}
			}
			System.out.println(line);
		}
	}
}
