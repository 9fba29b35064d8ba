/*
 * Cancels every damage event that hits a player unless the config's DamageAllow is true; damage to
 * other entity types is left alone.
 */
package Events;

import solmeVel.configFile;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class damageEvent implements Listener {

	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if(configFile.getConfig().getBoolean("DamageAllow") != true) {
			if(e.getEntityType() == EntityType.PLAYER) {
				e.setCancelled(true);
			}
		}
	}
}
