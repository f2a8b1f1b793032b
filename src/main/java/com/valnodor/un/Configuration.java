/*
 * Holds the six switches that shape one night. The first constructor reads five of them from
 * config.yml keys under night., and the second takes them as arguments. Both start permanent as
 * false, so a caller that wants it must set it itself.
 */
package com.valnodor.un;

/**
 * Configuration information for processing the night.
 *
 */
public class Configuration {
	
	Bootstrap parent;
	public boolean rain, thunder, attackOthers, permanent, blindness, confusion;
	
	public Configuration(Bootstrap plugin){
		parent = plugin;
		this.rain = parent.getConfig().getBoolean("night.rain");
		this.thunder = parent.getConfig().getBoolean("night.thunder");
		this.attackOthers = parent.getConfig().getBoolean("night.attackOthers");
		this.blindness = parent.getConfig().getBoolean("night.blindness");
		this.confusion = parent.getConfig().getBoolean("night.confusion");
		this.permanent = false;
		
	}
	
	/**
	 * The GUI's toggle button uses this constructor to build a night from its checkboxes rather
	 * than from config.yml.
	 */
	public Configuration(Bootstrap plugin, boolean rain, boolean thunder, boolean attackOthers, boolean blind, boolean confuse){//Quick config
		parent = plugin;
		this.rain = rain;
		this.thunder = thunder;
		this.attackOthers = attackOthers;
		this.blindness = blind;
		this.confusion = confuse;
		this.permanent = false;
		
	}

}
