/*
 * Mutes and unmutes server chat through a /chat command with mute, unmute and status subcommands.
 * A shared volatile flag records whether chat is open; onCommand flips it and onChat reads it to
 * cancel messages from players lacking the bypass permission. onEnable registers the plugin as its
 * own listener so that onChat receives chat events.
 */
package me.seltano.superchat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acting as both plugin and listener lets one instance hold the flag that the command and chat
 * handlers share.
 */
public class SuperChat extends JavaPlugin implements Listener {

	private double version = 0.1;
	public String author = "ExampleDev";

	/**
	 * True means chat is open. It is volatile because asynchronous chat events can read it on a
	 * thread other than the one running commands.
	 */
	public volatile boolean chaton = true;

	/**
	 * Appending "" turns each ChatColor into a String so it can be concatenated in front of
	 * message text.
	 */
	public static String red = ChatColor.RED + "";
	public static String aqua = ChatColor.AQUA + "";
	public static String green = ChatColor.GREEN + "";
	public static String prefix = ChatColor.DARK_GREEN + "[Chat]";

	@Override
	public void onEnable() {
		// Without this registration onChat never runs and muting has no effect.
		getServer().getPluginManager().registerEvents(this, this);
		getLogger().info("SatSuperChat enabled. v: " + version + " author: " + author);
	}

	@Override
	public void onDisable() {
		getLogger().info("SatSuperChat disabled. v: " + version + " author: " + author);
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		// Only a muted chat blocks anyone; players with superchat.bypassmute still talk, and a
		// cancelled message triggers a notice to its sender alone.
		if (!chaton) {
			Player player = event.getPlayer();
			if (!player.hasPermission("superchat.bypassmute")) {
				event.setCancelled(true);
				player.sendMessage(red + "Sorry, but the chat has been muted, and you do not have permission to talk.");
			}
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("chat")) {

			// Console and other non-player senders are turned away before any arguments are
			// checked.
			if (sender instanceof Player) {

				// Any argument count other than one, such as "/chat mute now" or plain "/chat",
				// gets the usage line.
				if (args.length == 1) {

					if (args[0].equalsIgnoreCase("mute")) {

						if (sender.hasPermission("superchat.mute")) {

							// Checking the flag first stops a repeated mute from broadcasting
							// again.
							if (!chaton) {
								sender.sendMessage(red + "The chat is already muted.");
								return false;
							}

							sender.sendMessage(prefix + green + "You have disabled the chat.");
							Bukkit.broadcastMessage(prefix + aqua + "The chat has been disabled by a staff member.");
							chaton = false;
							return true;

						} else {
							sender.sendMessage(red + "You do not have permission to do this.");
						}
					} else if (args[0].equalsIgnoreCase("unmute")) {

						if (sender.hasPermission("superchat.unmute")) {

							if (chaton) {
								sender.sendMessage(red + "The chat is not currently muted..");
								return false;
							}

							sender.sendMessage(prefix + green + "You have enabled the chat.");
							Bukkit.broadcastMessage(prefix + aqua + "The chat has been enabled by a staff member.");
							chaton = true;
							return true;

						} else {
							sender.sendMessage(red + "You do not have permission to do this.");
							return false;
						}
					} else if (args[0].equalsIgnoreCase("status")) {

						if (sender.hasPermission("superchat.status")) {
							if (chaton) {
								sender.sendMessage(prefix + aqua + "The chat is " + green + "NOT" + aqua + " muted.");
							} else if (!chaton) {
								sender.sendMessage(prefix + aqua + "The chat " + green + "is" + aqua + " muted.");
							}
							return true;
						} else {
							sender.sendMessage(red + "You do not have permission to do this.");
							return false;
						}
					} else {
						sender.sendMessage(red + "This is not the correct usage: /chat <mute/unmute/status>");
						return false;
					}
				} else {
					sender.sendMessage(red + "Usage: /chat <mute/unmute/status>");
				}
			} else {
				sender.sendMessage(red + "Sorry, only players can use this command.");
				return false;
			}
		}
		// Reached for other command names, a call without exactly one argument, and a mute denied
		// for lack of permission.
		return false;
	}
}
