/*
 * Keeps a plugin reference and an integer index for one creeper, set in the constructor and read
 * back through getIndex.
 */
package com.valnodor.un.mobs;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Creeper {

    Plugin plugin;
    private int index;
    private Player target;


    public Creeper(Location location, Plugin plugin, int index, Player target) {
        this.plugin = plugin;
        this.index = index;

    }

    /**
     * Returns the constructor's index unchanged.
     */
    public int getIndex()
    {
        return index;
    }

    public void spawn()
    {
        
    }
}
