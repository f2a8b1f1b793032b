// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit;

/** DIRT is the stand-in server's ground. */
public enum Material { AIR, DIRT, TORCH, GLOWSTONE, REDSTONE_LAMP_ON }
