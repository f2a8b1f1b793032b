/*
 * Saves the plugin's default config file if none exists yet.
 */
package com.valnodor.un;

public class PublicConfigManager {
	
	Bootstrap parent;
	
	public PublicConfigManager(Bootstrap b) {
		
		this.parent = b;
	}
	
	public void validateConfig() {
		
		parent.saveDefaultConfig();
		
	}
}
