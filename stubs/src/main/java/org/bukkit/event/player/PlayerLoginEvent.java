// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent {
	private final Player player;

	public PlayerLoginEvent(Player player) { this.player = player; }

	public Player getPlayer() { return player; }
}
