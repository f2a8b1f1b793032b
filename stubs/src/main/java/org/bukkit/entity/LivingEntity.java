// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity {
	/** With force an effect of the same type is replaced, without it an existing one is kept. */
	boolean addPotionEffect(PotionEffect effect, boolean force);
	boolean addPotionEffect(PotionEffect effect);
	void removePotionEffect(PotionEffectType type);
}
