// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public interface Player extends LivingEntity, CommandSender {
	String getDisplayName();
	boolean isOp();
	void setGameMode(GameMode mode);
	void sendRawMessage(String message);
}
