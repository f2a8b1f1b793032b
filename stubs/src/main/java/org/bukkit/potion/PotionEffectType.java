// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.potion;

/**
 * An enum here, unlike Bukkit's class.
 */
public enum PotionEffectType { BLINDNESS, CONFUSION, SPEED, WEAKNESS }
