// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	EntityType getType();
	UUID getUniqueId();
	Location getLocation();
	World getWorld();
	void remove();
}
