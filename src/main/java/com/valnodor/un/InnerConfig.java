package com.valnodor.un;

public class InnerConfig {
	
	/**
	 * The slider does not read this; it sets its own maximum of 24.
	 */
	public final int hoursInDay = 24;
	
	public boolean isDebug = false;
	
	public final String versionUrl = "http://updates.example/bukkit/plugin.yml";
}
