// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.event;

public interface Listener { }
