/*
 * Helpers for the plugin's files: make the holograms folder, list a folder without ever returning
 * null, find the highest numbered N.yml, and create a file under the data folder.
 */
package me.garrevio.Holograms.Handlers;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;

public class FileHandler {

	public void generateDefaultFolders(File dataFolder) {
		new File(dataFolder, "holograms").mkdirs();
	}

	public File[] listFiles(File folder) {
		File[] files = folder.listFiles();
		return files == null ? new File[0] : files;
	}

	/**
	 * The highest N of the names N.yml, or 0 when there is none.
	 */
	public int getHighestFile(File[] files) {
		int highest = 0;
		for (File file : files) {
			try {
				// A name that doesn't parse once .yml is cut, like notes.yml or 9.txt, is skipped;
				// 3.yml counts as 3.
				highest = Math.max(highest, Integer.parseInt(file.getName().replaceFirst("\\.yml$", "")));
			} catch (NumberFormatException e) {
			}
		}
		return highest;
	}

	public File createFile(String folder, String name) {
		File file = new File(Bukkit.getPluginManager().getPlugin("Holograms").getDataFolder() + "/" + folder, name);
		try {
			file.createNewFile();
		} catch (IOException e) {
			Bukkit.getLogger().severe("[Holograms] Could not create " + file);
		}
		return file;
	}
}
