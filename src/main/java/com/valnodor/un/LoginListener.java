/*
 * Keeps the plugin's tracked players and the GUI player combo box in step: a login adds a tracked
 * player and a combo entry with the display name, and a quit removes both.
 */
package com.valnodor.un;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class LoginListener implements Listener {
     
	Bootstrap parent;
	
	public LoginListener(Bootstrap p) {
		this.parent = p;
	}
	
    @EventHandler
    public void normalLogin(PlayerLoginEvent e) {
    	parent.getUnServer().addPlayer(e.getPlayer());
    	parent.getGUI().getCboPlayers().addItem(e.getPlayer().getDisplayName());
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
    	parent.getUnServer().removePlayer(e.getPlayer());
    	
    	for (int i=0; i< parent.getGUI().getCboPlayers().getItemCount(); i++) {
    		if (parent.getGUI().getCboPlayers().getItemAt(i).toString().equals(e.getPlayer().getDisplayName())) {
    			// Decrementing i after a removal re-checks the slot the next item slid into, so
    			// every entry with the same name goes.
    			parent.getGUI().getCboPlayers().removeItemAt(i--);
    		}
    	}
    }
}
