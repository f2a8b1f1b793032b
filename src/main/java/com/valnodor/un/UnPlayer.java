/*
 * Wraps one player with the mobs spawned to hunt them, plus an isSafe flag that Processor sets
 * each tick. Each instance is registered as a listener, so every death event reaches every
 * wrapper. Each wrapper removes the dead entity from its own list if it holds it.
 */
package com.valnodor.un;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;

public class UnPlayer implements Listener {
	
	private Player handledPlayer;
	private Bootstrap parent;
	private List<Entity> monsters;
	public boolean isSafe;

	public UnPlayer(Player p, Bootstrap b) {
		this.handledPlayer = p;
		this.parent = b;
		monsters = new ArrayList<Entity>();
	}
	
	public List<Entity> getHunters() { return monsters; }
	public Player getServerPlayer() { return handledPlayer; }
	public void addHunter(Entity e) { monsters.add(e); }
	public int getHunterCount() { return monsters.size(); }
	
	@EventHandler
	public void noForgiving(EntityTargetEvent e) { }
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		LivingEntity entity = event.getEntity();
		for (Entity hunter: monsters) {
			if (hunter.getUniqueId().equals(entity.getUniqueId())) {
				// The break right after removal stops the loop from iterating further over the
				// list it just changed.
				monsters.remove(hunter);
				break;
			}
		}
	}
}
