/*
 * Greets operators on login: for each joining operator it broadcasts their display name, plays a
 * record effect at their location through a SoundHandler, and sends them the plugin name and
 * version. Other players get nothing.
 */
package com.valnodor.un;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;

public class PlayerListener implements Listener{
	Plugin plugin;
	SoundHandler sh;
	public PlayerListener(Plugin p) {
		plugin = p;
		sh = new SoundHandler(p);
	}
	@EventHandler
	public void normalLogin(PlayerLoginEvent event) {
		if (event.getPlayer().isOp()) {
			plugin.getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.WHITE 
					+ event.getPlayer().getDisplayName() + " is Operator");
			sh.playSong(event.getPlayer(), Effect.RECORD_PLAY, 1);
			event.getPlayer().sendRawMessage(plugin.getName() + " V" + plugin.getDescription().getVersion() + " is activated on your server.");
		}
	}
}
