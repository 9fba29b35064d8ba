/* Stand-in for the game server (not the real API): who runs a command; the console is one, every player is one. */
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Server.print("to " + name + ": " + message);
	}
}
