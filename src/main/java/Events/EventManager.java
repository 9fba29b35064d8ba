/*
 * Registers five listeners with Bukkit under the plugin instance: JoinListener, moveEvent,
 * damageEvent, and the moveEvent classes of the Player1 and Player2 packages.
 */
package Events;

import main.main_2;

import org.bukkit.Bukkit;

public class EventManager {
	
	main_2 pl;
	
	public void loadEvents() {
		pl = main_2.getPlugin();
		
		Bukkit.getPluginManager().registerEvents(new JoinListener(), pl);
		Bukkit.getPluginManager().registerEvents(new moveEvent(), pl);
		Bukkit.getPluginManager().registerEvents(new damageEvent(), pl);
		Bukkit.getPluginManager().registerEvents(new Events.Player1.moveEvent(), pl);
		Bukkit.getPluginManager().registerEvents(new Events.Player2.moveEvent(), pl);
	}

}
