// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.entity;

/** PLAYER is the stand-in server's players. */
public enum EntityType { PLAYER, BAT, ZOMBIE, CREEPER, SKELETON, SPIDER }
