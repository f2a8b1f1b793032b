// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Declares only the world calls used here; Bukkit's World interface has many more methods.
 */
public interface World {
	String getName();
	/** The time of day, 0 to 23999. */
	long getTime();
	void setTime(long time);
	void setFullTime(long time);
	void setStorm(boolean storm);
	void setThundering(boolean thundering);
	void setThunderDuration(int duration);
	void setDifficulty(Difficulty difficulty);
	List<Entity> getEntities();
	List<Player> getPlayers();
	Entity spawnEntity(Location location, EntityType type);
	LivingEntity spawnCreature(Location location, EntityType type);
	Block getBlockAt(int x, int y, int z);
	void playSound(Location location, Sound sound, float volume, float pitch);
	void playEffect(Location location, Effect effect, int data);
}
