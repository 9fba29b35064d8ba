/* Stand-in for the game server (not the real API): the class a plug-in's main class extends. */
package org.bukkit.plugin.java;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
	/** The commands of the plug-in's plugin.yml, declared by the server when it loads the plug-in. */
	public final Map<String, PluginCommand> commands = new LinkedHashMap<>();

	/** The command of that name from plugin.yml, or null where none is declared. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
