// Stand-in for the Bukkit API.
package org.bukkit;

public class Bukkit {
	public static Server server;

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
