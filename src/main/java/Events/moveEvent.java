package Events;

import java.util.HashMap;

import solmeVel.configFile;
import solmeVel.locationFile;

import main.main_2;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class moveEvent implements Listener {
	
	public static HashMap<Player,Boolean> hmpb = new HashMap<Player, Boolean>();
	/** Id of each player's last fall-back task, which a landing cancels. */
	public static HashMap<Player,Integer> hmpi = new HashMap<Player, Integer>();
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		// A player that JoinListener has not seen since the plugin was enabled, as after a reload,
		// is not checked.
		if(JoinListener.hmb.getOrDefault(e.getPlayer().getName().toString(), false)) {
			FileConfiguration file = locationFile.getLocFile();
			Location start1 = new Location(Bukkit.getWorld(file.get("Location.Player1.Start.World").toString()),(int) file.get("Location.Player1.Start.X"),(int) file.get("Location.Player1.Start.Y"),(int) file.get("Location.Player1.Start.Z"));
			Location start2 = new Location(Bukkit.getWorld(file.get("Location.Player2.Start.World").toString()),(int) file.get("Location.Player2.Start.X"),(int) file.get("Location.Player2.Start.Y"),(int) file.get("Location.Player2.Start.Z"));
			Location loc1 = new Location(Bukkit.getWorld(file.get("Location.Player1.End.World").toString()),(int) file.get("Location.Player1.End.X"),(int) file.get("Location.Player1.End.Y"),(int) file.get("Location.Player1.End.Z"));
			Location loc2 = new Location(Bukkit.getWorld(file.get("Location.Player2.End.World").toString()),(int) file.get("Location.Player2.End.X"),(int) file.get("Location.Player2.End.Y"),(int) file.get("Location.Player2.End.Z"));
			
			//---------standing on air: delayed teleport back to start ---------
			if(configFile.getConfig().getBoolean("FalldownAir")) {
				// The block Y minus 0.1, cast back to int, is the block below the feet for Y of 1 and
				// up, so this tests the block the player stands on.
				if(e.getPlayer().getWorld().getBlockAt(e.getPlayer().getLocation().getBlockX(),(int) (e.getPlayer().getLocation().getBlockY()-0.1),e.getPlayer().getLocation().getBlockZ()).getType()==Material.AIR) {
					// Only one pending fall-back task per player until a landing clears the flag.
					if(!hmpb.get(e.getPlayer())) {
						hmpb.put(e.getPlayer(), true);
						hmpi.put(e.getPlayer(), Bukkit.getScheduler().scheduleSyncDelayedTask(main_2.getPlugin(), new Runnable() {
	
							@Override
							public void run() {
								if(JoinListener.hmsi.get(e.getPlayer().getName().toString()) == 1) {
									e.getPlayer().teleport(start1);
								}else {
									e.getPlayer().teleport(start2);
								}				
							}
							
						}, configFile.getConfig().getLong("FalldownAirTime")*20L));
					}
				}	
			}	
			
			//-----Water Walk-------
			if(configFile.getConfig().getBoolean("WaterWalkAllow") != true) {
				if(e.getPlayer().getWorld().getBlockAt(e.getPlayer().getLocation().getBlockX(),e.getPlayer().getLocation().getBlockY(),e.getPlayer().getLocation().getBlockZ()).getType()==Material.STATIONARY_WATER) {
					if(JoinListener.hmsi.get(e.getPlayer().getName().toString()) == 1) {
						e.getPlayer().teleport(start1);
					}else {
						e.getPlayer().teleport(start2);
					}
				}
			}
			
			//-----under Y set-------
			if(configFile.getConfig().getBoolean("underYAllow") != true) {
				// Teleports back when the block Y is underY or below it, e.g. underY 10 catches 10, 9,
				// 8 and everything lower.
				if(e.getPlayer().getLocation().getBlockY()==configFile.getConfig().getDouble("underY")) {
					if(JoinListener.hmsi.get(e.getPlayer().getName().toString()) == 1) {
						e.getPlayer().teleport(start1);
					}else {
						e.getPlayer().teleport(start2);
					}
				}else if(e.getPlayer().getLocation().getBlockY()==configFile.getConfig().getDouble("underY")-1) {
					if(JoinListener.hmsi.get(e.getPlayer().getName().toString()) == 1) {
						e.getPlayer().teleport(start1);
					}else {
						e.getPlayer().teleport(start2);
					}
				}else if(e.getPlayer().getLocation().getBlockY()<=configFile.getConfig().getDouble("underY")-2) {
					if(JoinListener.hmsi.get(e.getPlayer().getName().toString()) == 1) {
						e.getPlayer().teleport(start1);
					}else {
						e.getPlayer().teleport(start2);
					}
				}
			}
			//--------On a block: cancel the pending fall-back task and reset the fall-down flag---------
			if(JoinListener.alb.get(0)) {
				if(e.getPlayer().getWorld().getBlockAt(e.getPlayer().getLocation().getBlockX(),(int) (e.getPlayer().getLocation().getBlockY()-0.6),e.getPlayer().getLocation().getBlockZ()).getType()!=Material.AIR) {
					if(JoinListener.hmsi.get(e.getPlayer().getName().toString()) == 2) {
						// Compares references, and a fresh Location is never the same object, so
						// this is always true.
						if(e.getPlayer().getLocation() != loc2) {
							// Cancels only this player's pending fall-back teleport; -1 is no task.
							Bukkit.getScheduler().cancelTask(hmpi.getOrDefault(e.getPlayer(), -1));
							hmpb.put(e.getPlayer(), false);
						}
					}else {
						if(e.getPlayer().getLocation() != loc1) {
							Bukkit.getScheduler().cancelTask(hmpi.getOrDefault(e.getPlayer(), -1));
							hmpb.put(e.getPlayer(), false);
						}
					}			
				}
			}
		}
		//----------food level-------------
		e.getPlayer().setFoodLevel(20);
	}

}
