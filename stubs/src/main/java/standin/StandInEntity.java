// Stand-in for the Minecraft server's mobs (the host program's part), written from the plugin's calls.
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An entity of a type at a place in a world, holding its potion effects by type. */
public class StandInEntity implements LivingEntity {
	private final UUID id = UUID.randomUUID();
	final StandInWorld world;
	private final Location location;
	private final EntityType type;
	private final Map<PotionEffectType, PotionEffect> effects = new ConcurrentHashMap<PotionEffectType, PotionEffect>();

	StandInEntity(StandInWorld world, Location location, EntityType type) {
		this.world = world;
		this.location = location;
		this.type = type;
	}

	public EntityType getType() { return type; }
	public UUID getUniqueId() { return id; }
	public Location getLocation() { return location; }
	public World getWorld() { return world; }
	public void remove() { world.remove(this); }

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (force) { effects.put(effect.getType(), effect); return true; }
		return effects.putIfAbsent(effect.getType(), effect) == null;
	}

	public boolean addPotionEffect(PotionEffect effect) { return addPotionEffect(effect, false); }
	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	public Map<PotionEffectType, PotionEffect> getEffects() { return effects; }
}
