/*
 * Runs the scary night and the forced day or night modes as Bukkit scheduler tasks whose IDs are
 * kept in fields for later cancelling. The constructor starts a task that keeps enforcing the day,
 * night or off mode. begin sets the worlds to night, starts the effect, spawn and day-check tasks,
 * warns players and brings a storm. stopProcesses is reached from stop or from the day-check task.
 * It clears weather, resets time, cancels those tasks, removes hostile mobs and starts a
 * bat-removing task.
 */
package com.valnodor.un;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PurposeExecutor {
	private Plugin plugin;
	private ArrayList<Entity> monsters;
	/**
	 * Set only by begin; decides whether a keep-night task is scheduled and whether stopProcesses
	 * cancels it.
	 */
	private boolean isPermanent;
	private enum times { day, night, off }
	/**
	 * Read every two ticks by the time task: day and night force the clock, off leaves it alone.
	 */
	times time = times.off;
	int taskID_checkForDay;
	int taskID_makePlayersDizzy;
	int taskID_makeMonsters;
	int taskID_killBats;
	int taskID_timeModifier;
	int taskID;
	SoundHandler sh;
	public PurposeExecutor(Plugin p) {
		plugin = p;
		sh = new SoundHandler(p);
		enableTimeProcessing();
	}
	/**
	 * Each step may throw, and the empty catch then skips all later steps; for example, a failing
	 * time change leaves no tasks scheduled.
	 */
	public void begin(String parameter) {
		try {
			scrollToNight();
			// Any value other than true or false leaves isPermanent as it was, which is false
			// before the first call.
			if (parameter.equals("true")) 
				isPermanent = true;
			if (parameter.equals("false"))
				isPermanent = false;
			createRepeatingTasks();
			warnAllPlayers("Warning: You are going to experience an unforgettable night!");
			setAllPlayersToSurvival();
			storm(true);
			sh.play(Sound.AMBIENCE_CAVE);
		}catch(Exception e) { 
			
		}
		
	}
	private void setAllPlayersToSurvival() throws Exception {	
		for(World w : plugin.getServer().getWorlds()) {
			for(Player p : w.getPlayers()) {
				if (!p.isOp()) p.setGameMode(GameMode.SURVIVAL);
			}
		}
	}
	private void scrollToNight() throws Exception {
		setTime(14000);
	}
	private void setTime(int t) throws Exception {
		for (World world : plugin.getServer().getWorlds()) {
			world.setTime(t);
        }
	}
	/**
	 * Sets the full time to eight times t, so 14000 becomes 112000 ticks: four whole 24000-tick
	 * days plus 16000 into the next.
	 */
	private void setToNightB(int t) throws Exception {
		for (World world : plugin.getServer().getWorlds()) {
			world.setFullTime(t*8);
		}
	}
	private void warnAllPlayers(String msg) throws Exception {
		for(World w : plugin.getServer().getWorlds()) {
			for(Player p : w.getPlayers()) {
				p.sendMessage(msg);
			}
		}
	}
	private void createRepeatingTasks() throws Exception {
		//Keeps every world at night every 2 ticks while permanent
		if (isPermanent) {
			taskID = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
				@Override
				public void run() {
					try {
						scrollToNight();
					} catch (Exception e) {}
				}
			}, 2, 2);
		}
		taskID_checkForDay = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			@Override
			public void run() {
				// Checked every 10 ticks; when nothing resets the clock, time climbs from 14000
				// past 23500 and ends the night. stopProcesses sets every world to 0, so later
				// worlds in the same loop fail the test.
				for (World w : plugin.getServer().getWorlds()) if (w.getTime() > 23500) try {stopProcesses();}catch(Exception e){}
			}
		}, 10, 10);
		
		taskID_makePlayersDizzy = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			@Override
			public void run() {
				try {
					for(World w : plugin.getServer().getWorlds()) {
						for(Player p : w.getPlayers()) {
							// Each effect lasts 300 ticks but is renewed every 5 with the force
							// flag, so it stays until makeEveryoneTired removes it.
							p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 300, 1), true);
							p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 300, 1), true);	
							p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 300, 1), true);
						}
					}
				}catch(Exception e) { 
					System.out.println("Cannot give effects to all players");
				}
			}
		}, 5, 5);
		
		taskID_makeMonsters = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			@Override
			public void run() {
				for(World w : plugin.getServer().getWorlds()) {
					for (Player p : w.getPlayers()) {
						try {
							spawnProcess(p);
						} catch (Exception e) {}
					}
				}
			}
		}, 30, 30);
		
	}
	private void enableTimeProcessing() {
		// Only assigned, never cancelled in this class, so it runs from construction regardless of
		// begin and stop.
		taskID_timeModifier = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			@Override
			public void run() {
				try {
					if (time == times.day) { setTime(6000); }
					if (time == times.night) { setToNightB(14000); }
				}catch(Exception e) { }
			}
		}, 2, 2);
	}
	private void enableBatKilling() {
		plugin.getServer().getScheduler().cancelTask(taskID_killBats);
		taskID_killBats = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			@Override
			public void run() {
				try {
					slowlyKillBats();
				}catch(Exception e) { } 
			}
		}, 1, 1);
	}
	private void spawnProcess(Player p) throws Exception {
		// getRand(1,100) gives 1 to 100, and 80 to 100 spawns, which is 21 rolls in 100; type and
		// location are picked even when nothing spawns.
		int chance = getRand(1,100);
		EntityType npc = getRandomNpc();
		Location surround = getNearbyLocation(p.getLocation(), p.getWorld());
		if (chance >= 80) { 
			p.getWorld().spawnCreature(surround, npc); 
		}
	}
	public void setPermanentDay() {
		time = times.day;
	}
	public void setPermanentNight() {
		time = times.night;
	}
	public void normalTransition() {
		time = times.off;
	}
	private void slowlyKillBats() throws Exception {
		// Removes at most one bat per world on each call
		for (World w : plugin.getServer().getWorlds()) {
			for (Entity e : w.getEntities()) {
				if (e.getType() == EntityType.BAT) {
					e.remove();
					// The break leaves only the inner loop, so the next world is still searched.
					break;
				}
			}
		}
	}
	private Location getNearbyLocation(Location l, World w) throws Exception {
		double x, y, z;
		// Tries spots within 20 blocks on x and z at the player's height until that block or the
		// one above is air.
		do {
			// getRandD(-20,20) gives a whole number from -20 to 20; nextDouble 0.5 gives fraction
			// 20 and offset 0.
			x = l.getBlockX() + getRandD(-20, 20);
			y = l.getBlockY();
			z = l.getBlockZ() + getRandD(-20, 20);
		} while (w.getBlockAt((int)x, (int)y, (int)z).getType() != Material.AIR && w.getBlockAt((int)x, (int)y+1, (int)z).getType() != Material.AIR);
		return new Location(w, x, y, z);
	}
	/**
	 * Exceptions from stopProcesses are swallowed, so a failure part way leaves the later steps
	 * undone.
	 */
	public void stop() {
		try {
			stopProcesses();
		}catch(Exception e) {
			
		}
		
	}
	private EntityType getRandomNpc() {
		// Values 0 to 5: creeper, skeleton and zombie each 1 in 6, bat for 3, 4 and 5, so half the
		// spawns are bats.
		int id = getRand(0,5);
		switch (id) {
			case 0: return EntityType.CREEPER;
			case 1: return EntityType.SKELETON;
			case 2: return EntityType.ZOMBIE;
			default: return EntityType.BAT;
		}
	}
	private void storm(boolean flag) throws Exception {
		for(World w : plugin.getServer().getWorlds()) {
			w.setStorm(flag);
			w.setThundering(flag);
		}
	}
	private void stopProcesses() throws Exception {
		this.warnAllPlayers("Your nightly experience is over. You are in luck!");
		this.storm(false);
		this.setTime(0);
		plugin.getServer().getScheduler().cancelTask(taskID_checkForDay);
		plugin.getServer().getScheduler().cancelTask(taskID_makePlayersDizzy);
		plugin.getServer().getScheduler().cancelTask(taskID_makeMonsters);
		this.killAllMonsters();
		this.killAllMonsters();
		this.killAllMonsters();
		this.killAllMonsters();
		// From here on one bat per world is removed every tick; each call replaces the task that
		// an earlier call scheduled.
		this.enableBatKilling();
		this.makeEveryoneTired();
		if (isPermanent) plugin.getServer().getScheduler().cancelTask(taskID);
		this.killAllMonsters();
	}
	private void makeEveryoneTired() throws Exception {
		for(World w : plugin.getServer().getWorlds()) {
			for (Player p : w.getPlayers()) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 2400, 1));
				p.removePotionEffect(PotionEffectType.BLINDNESS);
				p.removePotionEffect(PotionEffectType.CONFUSION);
				p.removePotionEffect(PotionEffectType.SPEED);
			}
		}
	}
	/**
	 * Example getRand(1,100): range is 100, nextDouble 0.795 gives fraction 79, and adding the
	 * start gives 80.
	 */
	private int getRand(double aStart, double aEnd){
	    Random aRandom = new Random();
	    if (aStart > aEnd) {
	      throw new IllegalArgumentException("Start cannot exceed End.");
	    }
	    //get the range, casting to long to avoid overflow problems
	    long range = (long)aEnd - (long)aStart + 1;
	    // compute a fraction of the range, 0 <= frac < range
	    long fraction = (long)(range * aRandom.nextDouble());
	    int randomNumber =  (int)(fraction + aStart);    
	    return randomNumber;
	}
	private double getRandD(double aStart, double aEnd){
	    Random aRandom = new Random();
	    if (aStart > aEnd) {
	      throw new IllegalArgumentException("Start cannot exceed End.");
	    }
	    //get the range, casting to long to avoid overflow problems
	    long range = (long)aEnd - (long)aStart + 1;
	    // compute a fraction of the range, 0 <= frac < range
	    long fraction = (long)(range * aRandom.nextDouble());
	    // Same arithmetic as getRand kept as a double, so the results are still whole numbers.
	    double randomNumber =  fraction + aStart;    
	    return randomNumber;
	}
	/**
	 * Removes every creeper, spider, skeleton and zombie in all worlds, including ones the night
	 * did not spawn.
	 */
	private void killAllMonsters() throws Exception {
		try {
			for(World w : plugin.getServer().getWorlds()) {
				for (Entity e : w.getEntities()) {
					if ((e.getType() == EntityType.CREEPER) ||
					   (e.getType() == EntityType.SPIDER) ||
					   (e.getType() == EntityType.SKELETON) ||
					   (e.getType() == EntityType.ZOMBIE))
					   	
						e.remove();
						
				}
					
			}
		} catch (Exception e) {}
		
	}
	private void makeAllPlayersDizzy() {
		
	}
	
}
