// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	RED, AQUA, GREEN, DARK_GREEN;

	@Override
	public String toString() {
		return "\u00a7" + "cba2".charAt(ordinal());
	}
}
