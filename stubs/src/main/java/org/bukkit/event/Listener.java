/* Stand-in for the game server (not the real API). */
package org.bukkit.event;

public interface Listener {
}
