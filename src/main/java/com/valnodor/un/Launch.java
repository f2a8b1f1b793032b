/*
 * Runs the plugin's startup and commands. On enable it announces itself and registers a
 * PlayerListener for logins. It then creates the PurposeExecutor that holds all night and time
 * state. Finally it binds the un and setpermanent commands to anonymous executors that forward to
 * that executor. Each handler catches any exception and answers false. On disable it broadcasts
 * before and after asking the plugin manager to disable this plugin.
 */
package com.valnodor.un;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Launch extends JavaPlugin {
	public static void main(String[] args) {}
	private PlayerListener pl;
	private PurposeExecutor pe;
	@Override
	public void onEnable() {
		this.getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.YELLOW
				+ "Preparing Unforgettable-Night V" + 
				getDescription().getVersion());
		
		pl = new PlayerListener(this);
		this.getServer().getPluginManager().registerEvents(pl, this);
		
		// Creating the executor already schedules its repeating time task, so setpermanent takes
		// effect without any further call.
		pe = new PurposeExecutor(this);
		
		this.getCommand("un").setExecutor(new CommandExecutor() {
			@Override
			public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
				if (args.length < 1) { 
					sender.sendMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.RED + "Use /un help for more info");
					return false;
				}
				else {
					try {
						// Start needs a second word: with only /un start, reading args[1] throws
						// and the catch returns false, after the start broadcast has already gone
						// out.
						if (args[0].equalsIgnoreCase("start")) {
							getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.AQUA + "Starting the scary night...");
							if (args[1].equals("")) {
								System.out.println("Could not start the unforgettable night..");
								return false;
							}
							// Lowercased so that True or TRUE still match the checks in begin; any
							// other word keeps the previous permanence setting.
							pe.begin(args[1].toLowerCase());
							return true;
						}
						if (args[0].equalsIgnoreCase("stop")) {
							getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.AQUA + "Stopping the scary night...");
							pe.stop();
							return true;
						}
					} catch (Exception e) {
						return false;
					}
					
				}
				// Reached when the first word is neither start nor stop, so unknown subcommands
				// still return true.
				return true;
			}
        });
		this.getCommand("setpermanent").setExecutor(new CommandExecutor() {
			@Override
			public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
					// With no argument args[0] throws and the handler returns false; a word other
					// than day, night or off falls through to true.
					try {
						if (args[0].equalsIgnoreCase("day")) {
							pe.setPermanentDay();
							getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.AQUA + "It is now permanently day.");
							return true;
						}
						if (args[0].equalsIgnoreCase("night")) {
							pe.setPermanentNight();
							getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.AQUA + "It is now permanently night.");
							return true;
						}
						if (args[0].equalsIgnoreCase("off")) {
							getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.AQUA + "The time will go as normal.");
							// Off only stops the forced day or night; the clock itself is not
							// reset.
							pe.normalTransition();
							return true;
						}
					} catch (Exception e) {
						return false;
					}
					
				
				return true;
			}
        });
		try {
			
			this.getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.GREEN 
					+ "Successfully loaded Unforgettable-Night V" + 
					getDescription().getVersion());
		}catch(Exception e) {
			this.getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.RED 
					+ "Something is not right, I will shutdown to prevent damage.");
		}
	}
	@Override
	public void onDisable() {
		this.getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.YELLOW
				+ "Preparing to shut down Unforgettable-Night V" + 
				getDescription().getVersion());
		try {
			this.getServer().getPluginManager().disablePlugin(this);
			this.getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.GREEN 
					+ "Successfully stopped Unforgettable-Night V" + 
					getDescription().getVersion());
		}catch(Exception e) {
			this.getServer().broadcastMessage(ChatColor.RED + "[Unforgettable Night] " + ChatColor.RED 
					+ "I could not properly shut down, force stopping myself.");
		}
		
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("un")) {
			return false;
		}
		
		
		return false; 
	}
}
