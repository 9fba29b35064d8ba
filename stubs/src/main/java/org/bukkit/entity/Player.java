/* Stand-in for the game server (not the real API): what a player is sent or has done to it is printed. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	/** Where the player walked to: no message, the server fires the move event. */
	public void setLocation(Location location) {
		this.location = location;
	}

	/** A player that has left is not moved. */
	public boolean teleport(Location to) {
		if (!Bukkit.getOnlinePlayers().contains(this)) {
			return false;
		}
		location = to;
		Server.print(getName() + " teleported to " + to);
		return true;
	}

	public void playSound(Location at, Sound sound, float volume, float pitch) {
		Server.print(getName() + " hears " + sound);
	}

	public void setGameMode(GameMode mode) {
		Server.print(getName() + " game mode " + mode);
	}

	public void setFoodLevel(int level) {
		Server.print(getName() + " food level " + level);
	}

	public void chat(String text) {
		Bukkit.getServer().chat(this, text);
	}
}
