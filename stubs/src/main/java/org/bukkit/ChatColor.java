// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00A7" + code; }
}
