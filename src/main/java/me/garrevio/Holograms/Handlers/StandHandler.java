/*
 * Spawns the invisible, gravity-free armor stands that draw holograms, and edits the YAML file
 * behind each hologram. A stand is tied to its hologram only by leather boots whose display name
 * is the hologram's ID; idOf reads it back, and reloadStands uses it to clear old stands. A
 * hologram file holds a Location section and a Lines list of entries shaped type:'data'. Removing
 * a hologram or saving a line edit is followed by reloadStands, which removes every tagged stand
 * and respawns from all files, so the stands match what is on disk.
 */
package me.garrevio.Holograms.Handlers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StandHandler {

	/**
	 * Every line is spawned as text, with the whole string as its name, and nothing is written to
	 * a file here.
	 */
	public void createStand(Location location, ArrayList<String> name, FileHandler fh, String id) {
		for (int i = 0; i < name.size(); i++) {
			spawnLine(location, i, id, "text", name.get(i));
		}
	}

	/**
	 * Removes every hologram stand, then spawns each hologram file whose world is loaded.
	 */
	public void reloadStands() {
		for (World world : Bukkit.getWorlds()) {
			for (Entity entity : world.getEntities()) {
				// Clearing first keeps a reload from doubling the stands, and also drops stands
				// whose hologram file is gone.
				if (idOf(entity) != null) {
					entity.remove();
				}
			}
		}
		// file("") is the holograms folder; if it is missing, listFiles gives an empty array and
		// nothing spawns.
		for (File file : new FileHandler().listFiles(file(""))) {
			if (!file.getName().endsWith(".yml")) {
				continue;
			}
			YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
			// An unknown world gives null and the file is skipped, as the test's 2.yml in nether
			// is.
			World world = Bukkit.getWorld(config.getString("Location.World"));
			if (world == null) {
				continue;
			}
			Location location = new Location(world, config.getDouble("Location.X"), config.getDouble("Location.Y"),
					config.getDouble("Location.Z"));
			List<String> lines = config.getStringList("Lines");
			for (int i = 0; i < lines.size(); i++) {
				// type:'data'
				String[] line = lines.get(i).split(":", 2);
				// The split stops at the first colon so data may itself hold colons, and substring
				// drops the quote at each end: text:'a:b' gives type text and data a:b. The ID is
				// the file name without .yml, so 4.yml spawns stands tagged 4.
				spawnLine(location, i, file.getName().replace(".yml", ""), line[0], line[1].substring(1, line[1].length() - 1));
			}
		}
	}

	public boolean removeStand(String id) {
		// A file that can't be deleted, such as an unknown ID, leaves the stands untouched and
		// returns false.
		if (!file(id + ".yml").delete()) {
			return false;
		}
		reloadStands();
		return true;
	}

	/**
	 * For each hologram with a stand within 10 blocks, the stand of its first line: the highest.
	 */
	public List<ArmorStand> findNear(Location location) {
		// Keyed by hologram ID in the order first met; the LinkedHashMap keeps that order in the
		// returned list.
		Map<String, ArmorStand> first = new LinkedHashMap<String, ArmorStand>();
		for (Entity entity : location.getWorld().getNearbyEntities(location, 10, 10, 10)) {
			// Untagged entities all share the null key, dropped just below; several stands of one
			// hologram collapse into one key.
			first.put(idOf(entity), null);
		}
		first.remove(null);
		// The second pass scans the whole world, so lines outside the 10-block box count too. With
		// lines at 64 and 63.75 and the player at Y 53.8, only 63.75 is in range, yet the stand at
		// 64 is returned.
		for (Entity entity : location.getWorld().getEntities()) {
			String id = idOf(entity);
			if (first.containsKey(id) && (first.get(id) == null
					|| first.get(id).getLocation().getY() < entity.getLocation().getY())) {
				first.put(id, (ArmorStand) entity);
			}
		}
		return new ArrayList<ArmorStand>(first.values());
	}

	public void addLine(CommandSender sender, String id, String line, String type) {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file(id + ".yml"));
		List<String> lines = config.getStringList("Lines");
		// Kept in the same type:'data' form that reloadStands splits apart.
		lines.add(type + ":'" + line + "'");
		saveLines(config, lines, id);
		sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[Holograms] Line added!");
	}

	public void removeLine(CommandSender sender, String id, String number) {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file(id + ".yml"));
		List<String> lines = config.getStringList("Lines");
		try {
			lines.remove(Integer.parseInt(number) - 1);
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "[Holograms] Invalid line number!");
			return;
		}
		saveLines(config, lines, id);
		sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[Holograms] Line removed!");
	}

	/**
	 * The ID on a hologram stand's boots, or null for any other entity.
	 */
	static String idOf(Entity entity) {
		if (!(entity instanceof ArmorStand)) {
			return null;
		}
		ItemStack boots = ((ArmorStand) entity).getBoots();
		// Only leather boots with a display name count, so a plain stand, or one wearing other
		// boots, gives null.
		return boots != null && boots.getType() == Material.LEATHER_BOOTS && boots.getItemMeta().hasDisplayName()
				? boots.getItemMeta().getDisplayName()
				: null;
	}

	/**
	 * The file name in holograms/; "" gives the folder.
	 */
	private File file(String name) {
		return new File(Bukkit.getPluginManager().getPlugin("Holograms").getDataFolder(), "holograms/" + name);
	}

	private void saveLines(YamlConfiguration config, List<String> lines, String id) {
		config.set("Lines", lines);
		try {
			// Stands are redrawn even when saving fails, so they then show the file as it still is
			// on disk.
			config.save(file(id + ".yml"));
		} catch (IOException e) {
			Bukkit.getLogger().severe("[Holograms] Could not save hologram " + id);
		}
		reloadStands();
	}

	/**
	 * Spawns line number index (from 0) of a hologram at location.
	 */
	@SuppressWarnings("deprecation")
	private void spawnLine(Location location, int index, String id, String type, String data) {
		ArmorStand stand = location.getWorld().spawn(location.clone().subtract(0, 0.25 * index, 0), ArmorStand.class);
		stand.setVisible(false);
		stand.setGravity(false);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		ItemMeta meta = boots.getItemMeta();
		// This name is the ID that idOf, the manipulate listener and reloadStands look for.
		meta.setDisplayName(id);
		boots.setItemMeta(meta);
		stand.setBoots(boots);
		if (type.equals("item")) {
			// data is looked up as a material name; item:'oak log' gives an OAK_LOG helmet in the
			// tests.
			stand.setHelmet(new ItemStack(Material.matchMaterial(data)));
		} else {
			// Any type other than item, text included, shows data as the stand's visible name.
			stand.setCustomName(data);
			stand.setCustomNameVisible(true);
		}
	}
}
