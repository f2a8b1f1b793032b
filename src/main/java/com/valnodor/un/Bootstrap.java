package com.valnodor.un;

import java.awt.EventQueue;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

/**
 * Main class of the plugin, contains several methods
 * for internal use.
 * 
 *
 */
public class Bootstrap extends Launch {

	/**
	 * Inner config of the plugin, contains the debug flag and constants
	 */
	private InnerConfig config;

	/**
	 * Used to manage the public config.yml. 
	 */
	private PublicConfigManager configManager;

	/**
	 * Server instance
	 */
	private UnServer server;

	/**
	 * Main GUI interface
	 */
	private GUI gui;
	
	ConsoleCommandSender console;
	NetCommunicator netCommunicator;
	
	String currentVersion;
	String latestVersion;
	String news;
	String userCount;
	
	/**
	 * Order matters: console must exist before info or error, and the fetched versions, news and
	 * user count must be set before createNewGui, whose task reads them. Any exception skips the
	 * remaining steps and logs a single error.
	 */
	public void onEnable(){
		console = this.getServer().getConsoleSender();
		info("Loading - Please Wait...");
		try{
			config = new InnerConfig();
			configManager = new PublicConfigManager(this);
			configManager.validateConfig();
			getInnerConfig().isDebug = getConfig().getBoolean("debug");
			server = new UnServer(this);
			netCommunicator = new NetCommunicator(this);
			this.userCount = netCommunicator.getDownloads();
			currentVersion = this.getDescription().getVersion();
			// With update checks off, "N/A" is not numeric, so the GUI shows "No updates
			// available!".
			if(getConfig().getBoolean("updateCheck"))//Check for updates
				latestVersion = netCommunicator.getVersion();
			else
				latestVersion = "N/A";
			if(getConfig().getBoolean("newsUpdate"))//Check for news
				news = netCommunicator.getNews();
			else
				news = "N/A";
				
			// The GUI is built later on the AWT event thread, not here, so it may appear after
			// "Loading complete!" is logged.
			createNewGui(this);
			server.startGuiRelatedTasks();
			this.getServer().getPluginManager().registerEvents(new LoginListener(this), this);
			super.onEnable();
			info("Loading complete!");
		}catch(Exception e){
			error("Could not fully load!");
		}
		
	}
	
	/**
	 * Unloads all components
	 */
	public void onDisable(){
		info("Unloading...");
		// The GUI is disposed before the server; it is null when it was never made.
		if(getGUI() != null) getGUI().dispose();
		server.dispose();
		super.onDisable();
		info("Successfully disabled!");
	}
	
	/**
	 * Answers showUnGui by showing the GUI again; un and setpermanent are Launch's.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("showUnGui")) {
			getGUI().setVisible(true);
			return true;
		}
		return super.onCommand(sender, cmd, label, args);
	}
	
	public InnerConfig getInnerConfig(){
		return config;
	}
	
	public UnServer getUnServer(){
		return server;
	}
	
	/**
	 * Prints "[UnforgettableNight] ERROR - msg" with the prefix in light purple and the message in
	 * red.
	 */
	public void error(String msg){
		console.sendMessage(ChatColor.LIGHT_PURPLE + "[UnforgettableNight] ERROR - " + ChatColor.RED + msg);

	}
	
	public void info(String msg){
		console.sendMessage(ChatColor.LIGHT_PURPLE + "[UnforgettableNight] Info - " + ChatColor.AQUA + msg);
	}
	
	public GUI getGUI(){
		return gui;
	}
	
	/**
	 * Lets the anonymous Runnable pass the plugin, since "this" inside it is the Runnable.
	 */
	public Bootstrap getMe(){
		return this;
	}
	
	private void createNewGui(Bootstrap plugin){
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					info("Loading the GUI...");
					gui = new GUI(getMe());
					gui.setVisible(true);
					info("Welcome to the UnforgettableNight GUI!");
					getGUI().setNewVersion(currentVersion, latestVersion);
					getGUI().setNews(news);
					getGUI().setCurrent(userCount);
				} catch (Exception e) {
					e.printStackTrace();
					error("Could not load the GUI");
				}
			}
		});
	}
	
	
}
