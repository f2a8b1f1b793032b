/*
 * Fetches a YAML document from the configured version URL to read its "version" and "news" keys,
 * and scrapes a download count from a web page. Each public method opens its own connection.
 * readSite returns null on any failure, and each caller then logs and returns a fallback instead
 * of throwing.
 */
package com.valnodor.un;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class NetCommunicator {
	
	Bootstrap parent;
	
	public NetCommunicator(Bootstrap p) {
		this.parent = p;
	}
	
	/**
	 * A failed fetch yields true, so an unreachable site reports no update. Example: plugin
	 * version "1.2" against remote "1.3" returns false.
	 */
	public boolean isUpToDate() {
		BufferedInputStream b = readSite(parent.getInnerConfig().versionUrl);
		
		if (b != null) {
			FileConfiguration f = YamlConfiguration.loadConfiguration(b);
			
			// Runs only on a successful fetch: the config is reloaded and saved with missing
			// defaults copied in.
			parent.reloadConfig();
			parent.getConfig().options().copyDefaults(true);
			parent.saveConfig();
			
			if (!(parent.getDescription().getVersion().equals(f.getString("version")))) { return false; } 
			else { return true; }
		}
		else { parent.error("unable to retrieve current version."); return true; }
	}

	/**
	 * On failure it falls back to the plugin's own version, so comparing the result with that
	 * version shows no difference.
	 */
	public String getVersion() throws Exception {
		BufferedInputStream b = readSite(parent.getInnerConfig().versionUrl);
		
		if (b != null) {
			FileConfiguration f = YamlConfiguration.loadConfiguration(b);
			
			if (parent.getInnerConfig().isDebug) { parent.info("The version is: " + f.getString("version")); }
			
			return f.getString("version");
		}
		else { parent.error("unable to retrieve new version."); return parent.getDescription().getVersion(); }
	}
        
    public String getNews() {
		BufferedInputStream b = readSite(parent.getInnerConfig().versionUrl);
		
		if (b != null) {
			FileConfiguration f = YamlConfiguration.loadConfiguration(b);
			
			if (parent.getInnerConfig().isDebug) { parent.info("The news is: " + f.getString("news")); }
			
			return f.getString("news");
		}
		else { parent.error("unable to retrieve news."); return "No news available."; }
    }
        
    private BufferedInputStream readSite(String url) {
    	try {
	    	if (parent.getInnerConfig().isDebug) { parent.info("Reading url: " + url); }
	    	return new BufferedInputStream(new URL(url).openStream());
	    	
    	} catch (Exception e) { parent.error("Could not get latest version."); return null; }
    }
    
    public String getDownloads() {
    	try { 
			String str, dlSpan = "";
			URL url = new URL("http://dev.bukkit.org/server-mods/unforgettable-night/");
			BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
			int step = 2;
			
			while ((str = in.readLine()) != null) {
				// step starts at 2, so nothing is collected until the marker line sets it to 0.
				// The next two lines are appended as step moves to 1 and then back to 2, and
				// collection stops there.
				if (step != 2) { if (step < 3) { dlSpan = dlSpan + str + "\n"; step++; } }
	            if (str.toLowerCase().contains("<dt>downloads</dt>")) { step = 0; }
	        }
			in.close();
			
			//We do some string processing to get the exact downloads number out of it.
			String b = dlSpan.replaceAll("\"", "'");
			// Quotes become apostrophes, so the last "'>" ends the final tag's opening, and the
			// count is the text up to the next "<". Example: "<span class='x'>1234</span>" gives
			// "1234". A missing marker throws, which lands in the catch and returns "0".
			dlSpan = b.substring(b.lastIndexOf("'>")+2);
			
			return dlSpan.substring(0, dlSpan.indexOf("<"));
		} 
		catch (Exception e) { 
			if (parent.getInnerConfig().isDebug) { parent.error("Could not get downloads"); }
			return "0"; 
		}
    }
}
