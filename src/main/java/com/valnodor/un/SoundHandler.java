/*
 * Plays sounds and effects at a player's location through the server's worlds. The one-player
 * methods repeat the call once per loaded world. play(Sound) plays at every player in that
 * player's own world.
 */
package com.valnodor.un;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class SoundHandler {
	private Plugin plugin;
	public SoundHandler(Plugin plugin) {
		this.plugin = plugin;
	}
	public void play(Player p, Sound s) {
		for (World world : plugin.getServer().getWorlds()) {    
			// Volume 10 and pitch 1 are used for every sound.
			world.playSound(p.getLocation(), s, 10, 1);
		}
	}
	public void play(Sound s) {
		for (World world : plugin.getServer().getWorlds()) {
			for (Player p : world.getPlayers()) {
				world.playSound(p.getLocation(), s, 10, 1);
			}
		}
	}
	public void playSong(Player p, Effect e, int id) {
		for (World world : plugin.getServer().getWorlds()) {
			world.playEffect(p.getLocation(), e, id);
		}
	}
	public void playSong(Player p, Effect e) {
		for (World world : plugin.getServer().getWorlds()) {
			world.playEffect(p.getLocation(), e, 0);
		}
	}
}
