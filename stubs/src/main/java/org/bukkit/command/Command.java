// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.command;

public class Command {
	private final String name;

	protected Command(String name) { this.name = name; }

	public String getName() { return name; }
}
