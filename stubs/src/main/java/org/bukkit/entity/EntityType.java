/* Stand-in for the game server (not the real API). */
package org.bukkit.entity;

public enum EntityType {
	PLAYER
}
