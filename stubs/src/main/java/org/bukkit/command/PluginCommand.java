// Stand-in for the Bukkit API: a command from plugin.yml, run by the executor its plug-in sets.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		// Null until set; Bukkit defaults to the plug-in.
		return executor;
	}
}
