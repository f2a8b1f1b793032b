/*
 * Runs the night event. start forces storm, thunder, hard difficulty and night time on every
 * world, then begins the repeating tasks that call tick. tick reapplies effects, marks each player
 * safe or not, and spawns mobs near unsafe ones. stop cancels those tasks, removes the mobs and
 * restores calm weather.
 */
package com.valnodor.un;

import java.util.Random;

import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Processor { 

	Bootstrap parent;
	Configuration config; 
	
	/**
	 * tick spawns only these types, and killallmobs removes every entity of these types, whoever
	 * spawned it.
	 */
	private EntityType[] spawnables = new EntityType[] {
		EntityType.BAT, 
		EntityType.ZOMBIE, 
		EntityType.CREEPER, 
		EntityType.SKELETON, 
		EntityType.SPIDER};
	
	public Processor(Bootstrap b, Configuration c) { parent = b; config = c; }
	
	/* Methods begin */
	
	public void start(boolean permanent) 
	{ 
		// Must be set before the tasks start, because tick reads it on every run.
		config.permanent = permanent;
		startupThings();
		parent.getUnServer().tasks.startLogicTasks(); 
	}
	
	private void startupThings() {
		//First force config properly to all the worlds. 
		for (World w: parent.getServer().getWorlds()) {
			
			w.setStorm(config.rain);
			w.setThundering(config.thunder);
			w.setThunderDuration(9999999);
			w.setDifficulty(Difficulty.HARD);
			if (parent.getInnerConfig().isDebug) { parent.info("Setting config: " + config.rain + " " + config.thunder + " " + config.blindness + " " + config.confusion + " for world " + w.getName()); }
		}
		
		//Set the time to 14000 ticks
		parent.getUnServer().pushNewTime(14000);
	}
	
	public void stop() { 
		
		parent.getServer().getScheduler().cancelTask(parent.getUnServer().tasks.taskID_PluginSpawner); 
		parent.getServer().getScheduler().cancelTask(parent.getUnServer().tasks.taskID_TimeChecker);
		killallmobs();
		for (World w: parent.getServer().getWorlds()) {
			w.setStorm(false);
			w.setThundering(false);
			w.setThunderDuration(0);
			w.setDifficulty(Difficulty.EASY);
		}
	}
	
	private void killallmobs() { 
		for (World w : parent.getServer().getWorlds()) { 
			for (Entity e : w.getEntities()) {
				for (EntityType et : spawnables) {
					if (e.getType() == et) { e.remove(); }
				}
			}
		}
		for (UnPlayer up : parent.getUnServer().getPlayers()) { 
			up.getHunters().clear();
			up.getServerPlayer().removePotionEffect(PotionEffectType.CONFUSION);
			up.getServerPlayer().removePotionEffect(PotionEffectType.BLINDNESS);
		}
	}
	
	public void tick() { 
		
		// Pushing the clock back to 18000 every run keeps it below the 23800 threshold at which
		// the time checker calls stop.
		if (this.config.permanent) { parent.getUnServer().pushNewTime(18000); }
		
		for (UnPlayer up : parent.getUnServer().getPlayers()) { 
			
			// Duration 300 outlasts the 30-tick repeat, so the effect never lapses. The true flag
			// replaces an existing effect.
			if (config.blindness) { up.getServerPlayer().addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 300, 1), true); }
			if (config.confusion) { up.getServerPlayer().addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 300, 1), true); }
			
			if (this.isNearLightSource(up) == true) { up.isSafe = true; }
			else { up.isSafe = false; }
			if (up.isSafe == false) {
				
				Location upL = up.getServerPlayer().getLocation(); 
				// Each offset is a whole number from -10 to 10, so mobs appear within a 21 by 21
				// square at the player's block height.
				double x = upL.getBlockX() + getRandD(-10, 10); 
				double y = upL.getBlockY();
				double z = upL.getBlockZ() + getRandD( -10, 10);
				
				try { 
					// Caps each player at 25 hunters, relying on UnPlayer pruning dead ones. A
					// failed spawn is swallowed so the loop continues.
					if (up.getHunterCount() < 25) { 
						Entity e = up.getServerPlayer().getWorld().spawnEntity(new Location(up.getServerPlayer().getWorld(), x, y, z), spawnables[this.getRand(0, spawnables.length - 1)]);
						up.addHunter(e);
					}
				}
				catch (Exception e) { }
			}
		}
	}

	/**
	 * range is end minus start plus 1, so both ends can occur. For -10..10, range 21 times
	 * nextDouble gives 0..20, and adding -10 gives -10..10.
	 */
	private double getRandD(double aStart, double aEnd) {
		Random aRandom = new Random();
		if (aStart > aEnd) { throw new IllegalArgumentException("Start cannot exceed End."); }
		//get the range, casting to long to avoid overflow problems
		long range = (long)aEnd - (long)aStart + 1;
		//compute a fraction of the range, 0 <= frac < range
		long fraction = (long)(range * aRandom.nextDouble());
		double randomNumber =  (fraction + aStart);
		return randomNumber;
	}
	
	/**
	 * The same scheme, returning an int. For 0..4 it picks an index from 0 to 4 into spawnables.
	 */
	private int getRand(double aStart, double aEnd) {
		Random aRandom = new Random();
		if (aStart > aEnd) { throw new IllegalArgumentException("Start cannot exceed End."); }
		//get the range, casting to long to avoid overflow problems
		long range = (long)aEnd - (long)aStart + 1;
		//compute a fraction of the range, 0 <= frac < range
		long fraction = (long)(range * aRandom.nextDouble());
		int randomNumber =  (int) (fraction + aStart);
		return randomNumber;
	}
	
	public boolean isNearLightSource(UnPlayer p) {
		
		Boolean safe = false; 
		Location l = p.getServerPlayer().getLocation();
	 	Material[] items = new Material[] {Material.TORCH, Material.GLOWSTONE, Material.REDSTONE_LAMP_ON};
			
		double x = l.getX();
		double y = l.getY();
		double z = l.getZ();
		
		// Checks only the 11 blocks on the diagonal through the player, with offsets -5 to 5 added
		// to all three axes together. A match on any block returns true.
		for (int rad =-5; rad<=5; rad++) {
			Block b = p.getServerPlayer().getWorld().getBlockAt((int) (x+rad), (int) (y+rad), (int) (z+rad));
			for (Material m : items) { if (b.getType() == m) { safe = true; break; } }
		}
		return safe;
	}
}
