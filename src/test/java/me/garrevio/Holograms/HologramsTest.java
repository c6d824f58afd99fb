/*
 * End-to-end tests that start the stub server with the plugin in a temporary plugins folder, send
 * commands as the player Steve or as a console sender, and check the printed messages, the
 * hologram YAML files and the armor stands in the world. Messages are caught by pointing
 * System.out at a buffer, since the stub senders print there. A fresh server is started before
 * every test, and Steve begins at 0.5, 64, 0.5, so a hologram lands there unless a teleport moves
 * him first.
 */
package me.garrevio.Holograms;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HologramsTest {
	/**
	 * JUnit makes a new empty folder for each test; hologram files end up under
	 * Holograms/holograms inside it.
	 */
	@TempDir
	File plugins;
	/**
	 * Holds everything senders print; run resets it so each call returns only its own messages.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(out, true));
		// start also points the static Bukkit calls at this new server, so the plugin sees this
		// test's world.
		server = Server.start(plugins);
	}

	/** Runs "holograms <command>" ("teleport x y z" as it is) and returns the messages. */
	private String run(CommandSender sender, String... commands) {
		out.reset();
		for (String command : commands) {
			// teleport is handled by the stub server and goes as typed; everything else is
			// prefixed, so "" runs a bare holograms command.
			server.dispatchCommand(sender, command.startsWith("teleport") ? command : "holograms " + command);
		}
		return out.toString();
	}

	private String player(String... commands) {
		return run(server.getPlayer("Steve"), commands);
	}

	private File file(String name) {
		return new File(plugins, "Holograms/holograms/" + name);
	}

	private List<String> lines(String id) {
		return YamlConfiguration.loadConfiguration(file(id + ".yml")).getStringList("Lines");
	}

	/** "ID text-or-helmet Y" a stand, sorted; " SEEN" if it is visible or falls. */
	private List<String> shown() {
		List<String> shown = new ArrayList<String>();
		for (Entity entity : Bukkit.getWorld("world").getEntities()) {
			if (entity instanceof ArmorStand) {
				ArmorStand stand = (ArmorStand) entity;
				// A helmet wins over the name, so item lines show their material and text lines
				// their text. Every armor stand must wear tagged boots here, or getBoots gives
				// null.
				shown.add(stand.getBoots().getItemMeta().getDisplayName() + " "
						+ (stand.getHelmet() != null ? stand.getHelmet().getType() : stand.getCustomName()) + " "
						+ entity.getLocation().getY() + (stand.isVisible() || stand.hasGravity() ? " SEEN" : ""));
			}
		}
		// Sorting removes any dependence on spawn order; capitals sort first, so "1 STONE" comes
		// before "1 a".
		Collections.sort(shown);
		return shown;
	}

	@Test
	void enableSpawnsSavedHolograms() throws Exception {
		// Written before a second start, so enabling the plugin finds it; the start in the
		// @BeforeEach method ran with no file.
		Files.writeString(file("4.yml").toPath(), "Location: {World: world, X: 1, Y: 70, Z: 1}\nLines: [\"text:'saved'\"]");
		server = Server.start(plugins);
		assertEquals(List.of("4 saved 70.0"), shown());
	}

	@Test
	void banner() {
		assertEquals("[Holograms] Holograms by jdoe42\n", player(""));
	}

	@Test
	void help() {
		// The help text is seven lines.
		assertEquals(7, player("help").split("\n").length);
		// An extra argument and an unknown subcommand each print the syntax error once.
		assertEquals("[Holograms] Incorrect syntax! /holograms help\n".repeat(2), player("help x", "x"));
	}

	@Test
	void createWritesTheFileAndSpawnsTheStands() {
		assertEquals("[Holograms] Hologram created!\n", player("create text:Hello big world"));
		// Steve moves to Y 60 first, so hologram 2 is placed there, and its ID follows 1.yml.
		player("teleport 5 60 5", "create item:diamond");
		assertEquals(List.of("text:'Hello big world'"), lines("1"));
		assertEquals(List.of("item:'diamond'"), lines("2"));
		// Hologram 1 stands at Steve's starting Y of 64.
		assertEquals(List.of("1 Hello big world 64.0", "2 DIAMOND 60.0"), shown());
	}

	@Test
	void createReportsBadInput() {
		// Each bad create prints one of the errors below; they are matched by substring, in any
		// order.
		String out = player("create", "create text", "create item:", "create item:x", "create item:stone x", "create x:y");
		for (String error : List.of("[first line]", "some text!", "a material!", "Invalid material!", "Too many args!",
				"Invalid line type!")) {
			assertTrue(out.contains(error), error);
		}
		// No file is written for any rejected create.
		assertEquals(0, file("").list().length);
	}

	@Test
	void newIdFollowsTheHighestNumberedFile() throws Exception {
		// Only 3.yml parses as a number; notes.yml and 9.txt are skipped, so the next ID is 4.
		for (String name : List.of("3.yml", "notes.yml", "9.txt")) {
			file(name).createNewFile();
		}
		player("create text:a");
		assertTrue(file("4.yml").exists());
	}

	@Test
	void remove() {
		// Hologram 1 at 0.5, 64, 0.5 and hologram 2 at 5, 64, 5.
		player("create text:a", "teleport 5 64 5", "create text:c");
		assertEquals("[Holograms] Hologram removed!\n", player("remove 1"));
		assertFalse(file("1.yml").exists());
		// Removing reloads, so only hologram 2's stand is left.
		assertEquals(List.of("2 c 64.0"), shown());
		assertEquals("[Holograms] Invalid hologram ID!\n", player("remove 7"));
	}

	@Test
	void nearmeListsFirstLinesNearby() {
		// Hologram 1 has lines at 64 and 63.75; far is about 30 blocks away on X and Z.
		player("create text:a", "addline 1 text:b", "teleport 30 64 30", "create text:far");
		// From Y 53.8 only line b at 63.75 is within 10 blocks (64 is 10.2 away), yet the first
		// line's 64.00 is reported; the bracketed part is the click command as the stub prints it.
		assertEquals("[Holograms] Nearby holograms:\n[Holograms] ID: 1, XYZ: 0.50, 64.00, 0.50 [/teleport 0.50 64.00 0.50]\n",
				player("teleport 5 53.8 5", "nearme"));
		assertTrue(player("teleport 100 64 100", "nearme").endsWith("[Holograms] No nearby holograms!\n"));
	}

	@Test
	void addline() {
		player("create text:a");
		assertEquals("[Holograms] Line added!\n", player("addline 1 text:more words"));
		player("addline 1 item:stone");
		// Each added line sits 0.25 lower: 64, 63.75, 63.5.
		assertEquals(List.of("1 STONE 63.5", "1 a 64.0", "1 more words 63.75"), shown());
	}

	@Test
	void removeline() {
		player("create text:a", "addline 1 text:b");
		assertEquals("[Holograms] Line removed!\n", player("removeline 1 1"));
		assertEquals(List.of("1 b 64.0"), shown());
	}

	@Test
	void removelineReportsBadNumbersAndIds() {
		player("create text:a");
		// 2 is past the only line and x is not a number; both give the same error.
		assertEquals("[Holograms] Invalid line number!\n".repeat(2), player("removeline 1 2", "removeline 1 x"));
		assertTrue(player("removeline 7 1").startsWith("[Holograms] Invalid hologram ID!"));
		assertEquals(List.of("1 a 64.0"), shown());
	}

	@Test
	void reloadRedrawsFromTheFiles() throws Exception {
		player("create text:a");
		// Rewriting the file alone changes no stands until reload respawns from it.
		Files.writeString(file("1.yml").toPath(),
				"Location: {World: world, X: 2, Y: 70, Z: 2}\nLines: [\"text:'new'\", \"item:'oak log'\"]");
		// This world doesn't exist on the stub server, so the file is skipped.
		Files.writeString(file("2.yml").toPath(), "Location: {World: nether, X: 2, Y: 70, Z: 2}\nLines: [\"text:'gone'\"]");
		assertEquals("[Holograms] Holograms reloaded!\n", player("reload"));
		// The second line, oak log, becomes an OAK_LOG helmet at 69.75.
		assertEquals(List.of("1 OAK_LOG 69.75", "1 new 70.0"), shown());
	}

	@Test
	void hologramStandsCannotBeManipulated() {
		player("create text:x");
		// An untagged stand, whose event must stay uncancelled.
		ArmorStand plain = Bukkit.getWorld("world").spawn(server.getPlayer("Steve").getLocation(), ArmorStand.class);
		for (Entity entity : Bukkit.getWorld("world").getEntities()) {
			if (entity instanceof ArmorStand) {
				PlayerArmorStandManipulateEvent event = new PlayerArmorStandManipulateEvent((ArmorStand) entity);
				Bukkit.getPluginManager().callEvent(event);
				// Only hologram stands, tagged by their boots, have the event cancelled.
				assertEquals(entity != plain, event.isCancelled());
			}
		}
	}

	@Test
	void permissionAndConsole() {
		player("create text:a");
		// In the stub, a player's permission follows op alone.
		server.getPlayer("Steve").setOp(false);
		assertEquals("[Holograms] You do not have permission to do this!\n", player(""));
		// This sender keeps the interface defaults: it prints to standard output and has every
		// permission.
		CommandSender console = new CommandSender() {};
		assertEquals("[Holograms] Line added!\n", run(console, "addline 1 item:stone"));
		String refused = "[Holograms] This command cannot be run from the console!\n/holograms help\n";
		// Each refusal is followed by the command's usage line, which PluginCommand prints when
		// the executor returns false.
		assertEquals(refused + refused, run(console, "create text:x", "nearme"));
	}
}
