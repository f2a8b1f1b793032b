// Stand-in for a Minecraft world (the host program's part), written from the plugin's calls.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Difficulty;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * A flat world: solid blocks at y 0 to 3, air above unless set. Full time grows by one a tick;
 * the time of day is the full time mod 24000.
 */
public class StandInWorld implements World {
	final StandInServer server;
	private final String name;
	private volatile long fullTime;
	private volatile boolean storm, thundering;
	private volatile int thunderDuration;
	private volatile Difficulty difficulty = Difficulty.NORMAL;
	private final List<Entity> entities = new CopyOnWriteArrayList<Entity>();
	private final Map<String, Material> blocks = new ConcurrentHashMap<String, Material>();

	StandInWorld(StandInServer server, String name) {
		this.server = server;
		this.name = name;
	}

	void tick() { fullTime++; }

	public String getName() { return name; }
	public long getTime() { return fullTime % 24000; }
	/**
	 * This stub can move time backwards; Bukkit only adds the forward distance to the new time of
	 * day, so from full time 30000 setTime(1000) gives 43000 there but 25000 here.
	 */
	public void setTime(long time) { fullTime = fullTime - getTime() + time; }
	public long getFullTime() { return fullTime; }
	public void setFullTime(long time) { fullTime = time; }
	public boolean hasStorm() { return storm; }
	public void setStorm(boolean storm) { this.storm = storm; }
	public boolean isThundering() { return thundering; }
	public void setThundering(boolean thundering) { this.thundering = thundering; }
	/**
	 * Weather never changes by itself in this stub, and this duration is only stored; the real
	 * server counts weather durations down and turns storm and thunder on and off.
	 */
	public void setThunderDuration(int duration) { thunderDuration = duration; }
	public Difficulty getDifficulty() { return difficulty; }
	public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

	public List<Entity> getEntities() { return new ArrayList<Entity>(entities); }

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity e : entities) { if (e instanceof Player) { players.add((Player) e); } }
		return players;
	}

	void add(Entity entity) { entities.add(entity); }
	void remove(Entity entity) { entities.remove(entity); }

	public Entity spawnEntity(Location location, EntityType type) { return spawnCreature(location, type); }

	public LivingEntity spawnCreature(Location location, EntityType type) {
		StandInEntity entity = new StandInEntity(this, location, type);
		entities.add(entity);
		return entity;
	}

	public void setBlock(int x, int y, int z, Material type) { blocks.put(x + " " + y + " " + z, type); }

	public Block getBlockAt(int x, int y, int z) {
		Material set = blocks.get(x + " " + y + " " + z);
		final Material type = set != null ? set : y >= 0 && y <= 3 ? Material.DIRT : Material.AIR;
		return () -> type;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.print("Sound " + sound + " at " + location + " in " + name);
	}

	public void playEffect(Location location, Effect effect, int data) {
		server.print("Effect " + effect + " " + data + " at " + location + " in " + name);
	}

	/** Time of day, weather, difficulty and the entity count by type. */
	String status() {
		Map<EntityType, Integer> counts = new TreeMap<EntityType, Integer>();
		for (Entity e : entities) { counts.merge(e.getType(), 1, Integer::sum); }
		return name + ": time " + getTime() + " (full " + fullTime + "), storm " + storm + ", thundering " + thundering
				+ " (" + thunderDuration + "), difficulty " + difficulty + ", entities " + counts;
	}
}
