// Stand-in for the server's API.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
	String getName();
	File getDataFolder();
	void onEnable();
}
