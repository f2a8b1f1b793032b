// Stand-in for Bukkit's API, written from the plugin's calls.
package org.bukkit.command;

/** A command that plugin.yml declares, with its usage; the executor is set by the plugin. */
public class PluginCommand extends Command {
	private final String usage;
	/**
	 * Starts null; Bukkit's starts as the owning plugin.
	 */
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public String getUsage() { return usage; }
	public CommandExecutor getExecutor() { return executor; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
