// Stand-in for the game server and its API.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final World world = new World("world");
	private final Player player = world.spawn(new Location(world, 0.5, 64, 0.5), Player.class);
	private final CommandSender console = new CommandSender() {};
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Server server = start(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.dispatchCommand(line.startsWith("/") ? server.player : server.console, line.replaceFirst("^/", ""));
		}
	}

	@SuppressWarnings("unchecked")
	public static Server start(File pluginsFolder) throws ReflectiveOperationException {
		Server server = new Server();
		Bukkit.server = server;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(name, new File(pluginsFolder, name));
		((Map<String, Map<String, String>>) description.get("commands")).forEach(
				(command, values) -> server.commands.put(command, new PluginCommand(command, values.get("usage"))));
		server.pluginManager.enablePlugin(plugin);
		return server;
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public PluginCommand getPluginCommand(String name) { return commands.get(name); }
	/**
	 * Only Steve is found; Bukkit looks up any online player.
	 */
	public Player getPlayer(String name) { return name.equals("Steve") ? player : null; }

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		// teleport is handled here and moves Steve whoever sends it; Bukkit would dispatch it like
		// any other command.
		if (words[0].equals("teleport")) {
			return player.teleport(new Location(world, Double.parseDouble(args[0]), Double.parseDouble(args[1]),
					Double.parseDouble(args[2])));
		}
		if (!commands.containsKey(words[0])) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		return commands.get(words[0]).execute(sender, words[0], args);
	}
}
