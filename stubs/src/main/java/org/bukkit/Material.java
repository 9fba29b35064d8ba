/* Stand-in for the game server (not the real API). */
package org.bukkit;

public enum Material {
	AIR, STONE, STATIONARY_WATER
}
