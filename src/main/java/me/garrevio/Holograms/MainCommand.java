/*
 * Handles the holograms command by checking permission for player senders and then dispatching on
 * the first argument to reload, create, remove, nearme, addline, removeline or help. Create picks
 * a new numeric id, spawns the stand through StandHandler, writes the world, coordinates and first
 * line to that id's YAML file under the holograms data folder, and then reloads all stands.
 * Addline and removeline first require that id's YAML file to exist and then hand the change to
 * StandHandler. Console senders skip the permission check but are refused for create and nearme.
 */
package me.garrevio.Holograms;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.garrevio.Holograms.Handlers.FileHandler;
import me.garrevio.Holograms.Handlers.StandHandler;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MainCommand implements CommandExecutor {
	StandHandler sh = new StandHandler();
	FileHandler fh = new FileHandler();
	/**
	 * Formats to two decimals with the ROOT locale so the decimal separator is a dot, e.g. 12.3456
	 * becomes "12.35". Commas can then be stripped from the teleport suggestion without breaking
	 * the numbers.
	 */
	private static DecimalFormat df = new DecimalFormat("0.00", new java.text.DecimalFormatSymbols(java.util.Locale.ROOT));

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Stays null for console senders. Code that uses it is reached only after a Player check,
		// or, in addline, behind a null guard.
		Player player = null;
		if (sender instanceof Player) {
			// Only players are permission-checked. Returning true here stops Bukkit from also
			// printing the command's usage text.
			if (!sender.hasPermission("holograms.create")) {
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
						+ "[Holograms] You do not have permission to do this!");
				return true;
			}
			player = (Player) sender;
		}
		if (command.getName().equalsIgnoreCase("holograms")) {
			if (args.length == 0) {
				sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[Holograms] Holograms by jdoe42");
			} else if (args[0].equals("reload")) {
				if (args.length == 1) {
					sh.reloadStands();
					sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[Holograms] Holograms reloaded!");
				} else {
					sender.sendMessage(
							ChatColor.RED + "" + ChatColor.BOLD + "[Holograms] Incorrect syntax! /holograms reload");
				}
			} else if (args[0].equalsIgnoreCase("create")) {
				if (sender instanceof Player) {
					if (args.length != 1) {
						// The new id is one more than the value getHighestFile returns for the
						// listing of the holograms folder. The same string becomes both the
						// stand's id and its YAML file name.
						String number = Integer
								.toString(fh
										.getHighestFile(
												fh.listFiles(new File(Bukkit.getPluginManager()
														.getPlugin("Holograms").getDataFolder() + "/holograms/")))
										+ 1);
						// Data is written as type:data. Only index 1 of the split is kept, so
						// "text:Hello:World" yields "Hello". "text:" splits to a single element
						// because trailing empty strings are dropped, which lands in the catch
						// below.
						String type = args[1].split(":")[0];
						if (type.equals("item") || type.equals("text")) {
							// Item lines must be a single token. Text lines may run on across
							// further arguments.
							if ((type.equals("item") && args.length <= 2) || type.equals("text")) {
								String line = "";
								try {
									line = args[1].split(":")[1];
								} catch (ArrayIndexOutOfBoundsException e) {
									if (type.equals("text")) {
										sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
												+ "[Holograms] You need to input some text! /holograms create text:[text]");
									} else if (type.equals("item")) {
										sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
												+ "[Holograms] You need to input a material! /holograms create item:[material]");
									}
									return false;
								}
								// Arguments after args[1] are joined with single spaces. For
								// example, [create, text:Hello, big, world] gives moreArgs 2: the
								// loop adds "big " and args[3] then adds "world", producing "Hello
								// big world".
								int moreArgs = args.length - 2;
								if (moreArgs != 0) {
									line = line + " ";
									for (int i = 0; i < moreArgs - 1; i++) {
										line = line + args[i + 2] + " ";
									}
									line = line + args[moreArgs + 1];
								}
								if (type.equals("item")) {
									// An unknown material name makes this block throw
									// IllegalArgumentException, which becomes the Invalid material
									// reply before anything is spawned or written.
									try {
										@SuppressWarnings("deprecation")
										ItemStack temp = new ItemStack(Material.matchMaterial(line), 1);
										temp.addUnsafeEnchantment(Enchantment.CHANNELING, 1);
										player.getInventory().addItem(temp);
										player.getInventory().remove(temp);
									} catch (IllegalArgumentException e) {
										sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
												+ "[Holograms] Invalid material!");
										return false;
									}
								}
								ArrayList<String> name = new ArrayList<String>();
								name.add(line);
								// The stand is spawned at the player's current position first; the
								// file written next stores that same position.
								sh.createStand(player.getLocation(), name, fh, number);
								File standFile = fh.createFile("holograms", number + ".yml");
								YamlConfiguration configFile = YamlConfiguration.loadConfiguration(standFile);
								// The position is stored as the world name plus the raw double
								// coordinates, without rounding.
								configFile.set("Location.World", player.getLocation().getWorld().getName());
								configFile.set("Location.X", player.getLocation().getX());
								configFile.set("Location.Y", player.getLocation().getY());
								configFile.set("Location.Z", player.getLocation().getZ());
								if (type.equals("text") || type.equals("item")) {
									List<String> lines = new ArrayList<String>();
									// Each stored line has the form type:'data', e.g. text:'Hello
									// big world'.
									lines.add(type + ":'" + line + "'");
									configFile.set("Lines", lines);
								} else {
									sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
											+ "[Holograms] Invalid line type!");
								}
								// If saving throws an IOException, execution still continues to
								// the reload and the success message.
								try {
									configFile.save(standFile);
								} catch (IOException e) {
								}
								// Reloading after the save lets the stands be rebuilt from the
								// files just written.
								sh.reloadStands();
								sender.sendMessage(
										ChatColor.GREEN + "" + ChatColor.BOLD + "[Holograms] Hologram created!");
							} else {
								sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
										+ "[Holograms] Too many args! /holograms create item:[material]");
								return false;
							}
						} else {
							sender.sendMessage(
									ChatColor.RED + "" + ChatColor.BOLD + "[Holograms] Invalid line type!");
							return false;
						}
					} else {
						sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
								+ "[Holograms] Incorrect syntax! /holograms create [first line]");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
							+ "[Holograms] This command cannot be run from the console!");
					return false;
				}
			} else if (args[0].equals("remove")) {
				// Remove takes exactly one id. The boolean returned by removeStand chooses between
				// the success and invalid-id replies.
				if (args.length == 2) {
					if (sh.removeStand(args[1])) {
						sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[Holograms] Hologram removed!");
					} else {
						sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "[Holograms] Invalid hologram ID!");
					}
				} else {
					sender.sendMessage(
							ChatColor.RED + "" + ChatColor.BOLD + "[Holograms] Incorrect syntax! /holograms remove [id]");
				}
			} else if (args[0].equals("nearme")) {
				if (sender instanceof Player) {
					if (args.length == 1) {
						sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[Holograms] Nearby holograms:");
						// The search is centred on the player's location. An empty result gets its
						// own reply instead of a blank list.
						List<ArmorStand> near = sh.findNear(player.getLocation());
						if (near.size() != 0) {
							for (ArmorStand stand : near) {
								// The id shown is read from the display name of each stand's boots
								// item, so every listed stand needs boots carrying item meta.
								TextComponent prefix = new TextComponent(ChatColor.GREEN + "" + ChatColor.BOLD
										+ "[Holograms] ID: "
										+ stand.getBoots().getItemMeta().getDisplayName()
										+ ", XYZ: ");
								// The text looks like "12.35, 64.00, -3.10", formatted with the
								// shared two-decimal formatter.
								TextComponent coordinates = new TextComponent(df.format(stand.getLocation().getX()) + ", "
										+ df.format(stand.getLocation().getY()) + ", "
										+ df.format(stand.getLocation().getZ()));
								coordinates.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
										new ComponentBuilder(ChatColor.GREEN + "" + ChatColor.BOLD + "Teleport!")
												.create()));
								// Clicking puts "/teleport 12.35 64.00 -3.10" into the chat box
								// without running it; the commas are removed so the coordinates
								// become separate arguments.
								coordinates.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND,
										"/teleport " + coordinates.getText().replace(",", "")));
								sender.spigot().sendMessage(new BaseComponent[] { prefix, coordinates });
							}
						} else
							sender.sendMessage(
									ChatColor.RED + "" + ChatColor.BOLD + "[Holograms] No nearby holograms!");
					} else {
						sender.sendMessage(
								ChatColor.RED + "" + ChatColor.BOLD + "[Holograms] Incorrect syntax! /holograms nearme");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
							+ "[Holograms] This command cannot be run from the console!");
					return false;
				}
			} else if (args[0].equals("addline")) {
				// Since length 0 was handled earlier, this requires at least an id and a type:data
				// argument (length 3 or more).
				if (args.length != 1 && args.length != 2) {
					File file = new File(Bukkit.getServer().getPluginManager().getPlugin("Holograms").getDataFolder()
							+ "/holograms/" + args[1] + ".yml");
					// The id must match an existing YAML file before args[2] is parsed.
					if (file.exists()) {
						String type = args[2].split(":")[0];
						if (type.equals("item") || type.equals("text")) {
							// Here the item form allows exactly three arguments in total; text may
							// continue beyond that.
							if ((type.equals("item") && args.length <= 3) || type.equals("text")) {
								String line = "";
								try {
									line = args[2].split(":")[1];
								} catch (ArrayIndexOutOfBoundsException e) {
									if (type.equals("text")) {
										sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
												+ "[Holograms] You need to input some text! /holograms create text:[text]");
									} else if (type.equals("item")) {
										sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
												+ "[Holograms] You need to input a material! /holograms create item:[material]");
									}
									return false;
								}
								// Arguments from index 3 onward are joined with spaces. For
								// example, [addline, 4, text:Hi, there] gives "Hi " and then "Hi
								// there".
								int moreArgs = args.length - 3;
								if (moreArgs > 0) {
									line = line + " ";
									for (int i = 3; i < args.length - 1; i++) {
										line = line + args[i] + " ";
									}
									line = line + args[args.length - 1];
								}
								if (type.equals("item")) {
									try {
										@SuppressWarnings("deprecation")
										ItemStack temp = new ItemStack(Material.matchMaterial(line), 1);
										temp.addUnsafeEnchantment(Enchantment.CHANNELING, 1);
										// the console has no inventory; the constructor above already checked the material
										if (player != null) {
											player.getInventory().addItem(temp);
											player.getInventory().remove(temp);
										}
									} catch (IllegalArgumentException e) {
										sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
												+ "[Holograms] Invalid material!");
										return false;
									}
								}
								if (type.equals("text") || type.equals("item")) {
									// The sender, id, joined data and type are all handed to
									// StandHandler, which performs the actual append.
									sh.addLine(sender, args[1], line, type);
								} else {
									sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
											+ "[Holograms] Invalid line type!");
								}
							} else {
								sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
										+ "[Holograms] Too many args! /holograms create item:[material]");
								return false;
							}
						} else {
							sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "[Holograms] Invalid line type!");
							return false;
						}
					} else {
						sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "[Holograms] Invalid hologram ID!");
						return false;
					}
				} else {
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
							+ "[Holograms] Incorrect syntax! /holograms addline [id] [type]:[data]");
				}
			} else if (args[0].equals("removeline")) {
				// Exactly an id and a line id are required. The line id is passed on as the raw
				// string, unparsed.
				if (args.length != 3) {
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
							+ "[Holograms] Incorrect syntax! /holograms removeline [id] [line id]");
				} else {
					File file = new File(Bukkit.getServer().getPluginManager().getPlugin("Holograms").getDataFolder()
							+ "/holograms/" + args[1] + ".yml");
					// The hologram's YAML file must exist before removeLine is called.
					if (file.exists()) {
						sh.removeLine(sender, args[1], args[2]);
					} else {
						sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "[Holograms] Invalid hologram ID!");
						return false;
					}
				}
			} else if (args[0].equals("help")) {
				if (args.length != 1) {
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
							+ "[Holograms] Incorrect syntax! /holograms help");
				} else {
					sender.sendMessage(ChatColor.GREEN + "[Holograms] Holograms Help");
					sender.sendMessage(
							ChatColor.GREEN + "[Holograms] /holograms create [line type (text/item)]:[data]");
					sender.sendMessage(ChatColor.GREEN + "[Holograms] /holograms remove [id]");
					sender.sendMessage(ChatColor.GREEN
							+ "[Holograms] /holograms addline [id] [line type (text/item)]:[data]");
					sender.sendMessage(ChatColor.GREEN + "[Holograms] /holograms removeline [id] [line number]");
					sender.sendMessage(ChatColor.GREEN + "[Holograms] /holograms reload");
					sender.sendMessage(ChatColor.GREEN + "[Holograms] /holograms nearme");
				}
			} else {
				// Any unrecognised first argument falls through to this reply.
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD
						+ "[Holograms] Incorrect syntax! /holograms help");
			}
		}
		// Reaching here returns true, whereas the branches that return false also make Bukkit send
		// the descriptor's usage message.
		return true;
	}
}
