// Stand-in for a Minecraft server: runs the plug-in that plugin.yml names.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final Map<String, CommandSender> senders = new LinkedHashMap<>();
	private final JavaPlugin plugin;
	private Listener listener;

	public Server(String... players) throws Exception {
		senders.put("console", new CommandSender("console", true));
		for (String player : players) {
			String name = player.replace("op:", "");
			senders.put(name, new Player(name, player.startsWith("op:")));
		}
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	/**
	 * Keeps only the last listener and ignores the plugin argument, unlike Bukkit, whose plugin
	 * manager registers every listener.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		this.listener = listener;
	}

	public void broadcastMessage(String message) {
		for (CommandSender sender : senders.values()) {
			sender.sendMessage(message);
		}
	}

	public void handle(String name, String text) throws Exception {
		CommandSender sender = senders.get(name);
		if (text.startsWith("/")) {
			String[] words = text.substring(1).split(" ");
			plugin.onCommand(sender, () -> words[0].replaceAll(".*:", ""), words[0], Arrays.copyOfRange(words, 1, words.length));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent((Player) sender);
		// Calls every @EventHandler method with the chat event whatever its parameter type, unlike
		// Bukkit, which dispatches by event type.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.invoke(listener, event);
			}
		}
		if (!event.isCancelled()) {
			broadcastMessage("<" + name + "> " + text);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] line = in.nextLine().split(" ", 2);
			server.handle(line[0], line[1]);
		}
		server.plugin.onDisable();
	}
}
