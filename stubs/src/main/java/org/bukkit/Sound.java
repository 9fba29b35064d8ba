/* Stand-in for the game server (not the real API). */
package org.bukkit;

public enum Sound {
	VILLAGER_YES, LEVEL_UP
}
