/*
 * Owns the per-player wrappers, the Tasks holder and the Processor, all built once in the
 * constructor with a fresh Configuration. Time is read from the first world but written to every
 * world. addPlayer registers each wrapper as a listener, removePlayer drops wrappers by matching
 * UUID, and dispose cancels all four stored task IDs.
 */
package com.valnodor.un;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class UnServer {
	
	Bootstrap parent;
	private List<UnPlayer> players;
	Tasks tasks; Processor logic;
	
	public UnServer(Bootstrap p) {
		this.parent = p;
		tasks = new Tasks(parent);
		players = new ArrayList<UnPlayer>();
		
		Configuration c = new Configuration(parent);
		logic = new Processor(parent, c);
	}
	
	/** Processor **/
	public Processor getProcessor() { return logic; }
	
	/**** Tasks ****/
	public void startGuiRelatedTasks() {
		tasks.startGuiTimeUpdater();
		tasks.startGuiPlayerUpdater();
	}
	
	/**** Time related methods ****/
	public void pushNewTime(int t) { 
		try { for (World w : getServer().getWorlds()) { w.setTime(t); } }
		catch (Exception e) { if (parent.getInnerConfig().isDebug) { parent.error("Could not push a time update!"); } }
	}
	public int getTime() { return (int) getDefaultWorld().getTime(); }
	
	/**** Player Management ****/
	public void addPlayer(Player p) {
		UnPlayer u = new UnPlayer(p, parent);
		players.add(u);
		// Registration lets the wrapper receive death events and prune its hunter list.
		parent.getServer().getPluginManager().registerEvents(u, parent);
		if (parent.getInnerConfig().isDebug) { parent.info("Added new player " + u.getServerPlayer().getDisplayName()); parent.info("Count: " + players.size()); }
	}
	
	public void removePlayer(Player p) {
		List<UnPlayer> list = getPlayers();
		for (int index = 0; index < list.size(); index++) {
			// Matching on UUID finds the wrapper for any Player object of the same account.
			if (list.get(index).getServerPlayer().getUniqueId().equals(p.getUniqueId())) {
				UnPlayer u = list.get(index);
				getPlayers().remove(index);
				if (parent.getInnerConfig().isDebug) { parent.info("removed player " + u.getServerPlayer().getDisplayName()); parent.info("Count: " + players.size()); }
			}
		}
	}
	
	public List<UnPlayer> getPlayers() { return players; }
	
	/**** Action ****/
	public Server getServer() { return parent.getServer(); }
	/**
	 * Exceptions are ignored. Task IDs that were never set stay 0.
	 */
	public void dispose() { try { 
		getServer().getScheduler().cancelTask(tasks.taskID_GuiPlayerUpdater);
		getServer().getScheduler().cancelTask(tasks.taskID_GuiTimeUpdater);
		getServer().getScheduler().cancelTask(tasks.taskID_PluginSpawner);
		getServer().getScheduler().cancelTask(tasks.taskID_TimeChecker);	
	} catch (Exception e) { } 
	}
	/**
	 * get(0) throws if no world is loaded, so getTime depends on at least one world.
	 */
	public World getDefaultWorld() { return getServer().getWorlds().get(0); }
}
