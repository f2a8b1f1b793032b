/*
 * Holds plugin-wide constants and the debug flag that Bootstrap sets from config.yml.
 */
package com.valnodor.un;

public class InnerConfig {
	
	public final int hoursInDay = 24;
	
	public boolean isDebug = false;
	
	public final String versionUrl = "http://updates.example/bukkit/plugin.yml";
}
