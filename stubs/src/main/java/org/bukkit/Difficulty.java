// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit;

/** NORMAL is the stand-in server's starting difficulty. */
public enum Difficulty { EASY, NORMAL, HARD }
