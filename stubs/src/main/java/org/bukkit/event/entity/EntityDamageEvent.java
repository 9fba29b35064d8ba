/* Stand-in for the game server (not the real API). */
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;

public class EntityDamageEvent {
	private final EntityType entityType;
	private boolean cancelled;

	/**
	 * Unlike Bukkit's, this event holds only a type, no entity.
	 */
	public EntityDamageEvent(EntityType entityType) {
		this.entityType = entityType;
	}

	public EntityType getEntityType() {
		return entityType;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
