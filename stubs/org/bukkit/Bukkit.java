// Stand-in for the server's API.
package org.bukkit;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static Server server;

	public static Server getServer() { return server; }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static Logger getLogger() { return Logger.getLogger("Minecraft"); }
	/**
	 * One world only; Bukkit lists every loaded world.
	 */
	public static List<World> getWorlds() { return Collections.singletonList(server.world); }
	public static World getWorld(String name) { return server.world.getName().equals(name) ? server.world : null; }
}
