// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit;

/** CREATIVE lets the stand-in server's gamemode word set a mode other than SURVIVAL. */
public enum GameMode { SURVIVAL, CREATIVE }
