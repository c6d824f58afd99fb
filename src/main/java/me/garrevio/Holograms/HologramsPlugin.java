/*
 * Enables the plugin in four logged steps: it binds the holograms command to a new MainCommand,
 * registers an Events listener, sets up default folders under the plugin's data folder, and
 * reloads the saved stands. The folder setup runs before the stands are reloaded.
 */
package me.garrevio.Holograms;

import me.garrevio.Holograms.Handlers.Events;
import me.garrevio.Holograms.Handlers.FileHandler;
import me.garrevio.Holograms.Handlers.StandHandler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class HologramsPlugin extends JavaPlugin {
	FileHandler fh = new FileHandler();
	StandHandler sh = new StandHandler();

	@Override
	public void onEnable() {
		Bukkit.getLogger().info("##### Holograms by jdoe42 #####");
		Bukkit.getLogger().info("### Registering commands... ###");
		// The command must be declared in the plugin descriptor, otherwise getCommand returns null
		// and enabling fails at this line.
		getCommand("holograms").setExecutor(new MainCommand());
		Bukkit.getLogger().info("### Ok!                     ###");
		Bukkit.getLogger().info("### Registering events...   ###");
		getServer().getPluginManager().registerEvents(new Events(), this);
		Bukkit.getLogger().info("### Ok!                     ###");
		Bukkit.getLogger().info("### Checking files...       ###");
		fh.generateDefaultFolders(this.getDataFolder());
		Bukkit.getLogger().info("### Ok!                     ###");
		Bukkit.getLogger().info("### Loading holograms...    ###");
		sh.reloadStands();
		Bukkit.getLogger().info("### Ok!                     ###");
		Bukkit.getLogger().info("### All good! Thank you!    ###");
		Bukkit.getLogger().info("###############################");
	}

}
