/*
 * Ends the round when a player in slot 1 of JoinListener.hmsi reaches the Player1 end block from
 * the location file. Only players whose JoinListener.hmb entry is true are checked, and a win sets
 * every online player's entry to false, so later moves skip the check. A countdown is then
 * broadcast while a delayed task runs the end command, cancels the plugin's tasks, clears
 * JoinListener.alb at index 0, and shuts down or reloads the server.
 */
package Events.Player1;

import Events.JoinListener;

import java.util.ArrayList;

import solmeVel.configFile;
import solmeVel.locationFile;

import main.main_2;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class moveEvent implements Listener {

	@EventHandler
	public void onMove(PlayerMoveEvent e){
		if(JoinListener.hmb.getOrDefault(e.getPlayer().getName().toString(), false)){
			FileConfiguration file = locationFile.getLocFile();
			// The end point is rebuilt from the file on every move, and the coordinates must load
			// as Integer values or the casts throw.
			Location loc1 = new Location(Bukkit.getWorld(file.get("Location.Player1.End.World").toString()),
					(int)file.get("Location.Player1.End.X"),
					(int)file.get("Location.Player1.End.Y"),
					(int)file.get("Location.Player1.End.Z"));
			if(JoinListener.hmsi.get(e.getPlayer().getName().toString()) == 1){
				// Only block coordinates are compared, so any position inside the end block counts
				// as arriving.
				if(e.getPlayer().getLocation().getBlockY() == loc1.getBlockY()
						&&
						e.getPlayer().getLocation().getBlockX() == loc1.getBlockX()
						&&
						e.getPlayer().getLocation().getBlockZ() == loc1.getBlockZ()){
					
					// A one-element list holds the counter because the anonymous task can only
					// capture a final variable but still has to change the value.
					final ArrayList<Integer> ari = new ArrayList<>();
					ari.clear(); ari.add(0); // auf null setzen
					ari.set(0, 5); // auf 5 setzen
					
					Bukkit.broadcastMessage(ChatColor.GREEN+"Der Spieler "+ChatColor.RED+e.getPlayer().getName().toString()+ChatColor.GREEN+" hat gewonnen");

					for(Player players : Bukkit.getOnlinePlayers()){
						players.playSound(players.getLocation(), Sound.LEVEL_UP, 10, 10);
					}
					
					for(Player p : Bukkit.getOnlinePlayers()){
						JoinListener.hmb.put(p.getName().toString(), false);					
					}
					
					// Starts after 20 ticks and repeats every 20, so it shows 5, 4, 3 and so on
					// about once a second.
					Bukkit.getScheduler().scheduleSyncRepeatingTask(main_2.getPlugin(), new Runnable() {
						
						@Override
						public void run() {
							Bukkit.broadcastMessage(ChatColor.RED+ "["+ChatColor.YELLOW+ari.get(0)+ChatColor.RED+"]"); // mit Farben
							ari.set(0, ari.get(0)-1); // -1
						}
					}, 20, 20);
					
					// 120 ticks, six seconds: the end comes as the countdown reaches 0.
					Bukkit.getScheduler().scheduleSyncDelayedTask(main_2.getPlugin(), new Runnable() {
						
						@Override
						public void run() {
							ArrayList<Player> arp = new ArrayList<>();
							arp.addAll(Bukkit.getServer().getOnlinePlayers());
							
							for(Player players : arp){
								// An empty CommandAfterEnd skips the chat, and Bukkit runs text
								// that starts with a slash as a command for each player.
								if( !configFile.getConfig().get("CommandAfterEnd").toString().isEmpty()){
									players.chat(configFile.getConfig().get("CommandAfterEnd").toString());
								}
							}
							
							// This also stops the countdown task above, which has no end of its
							// own.
							Bukkit.getScheduler().cancelTasks(main_2.getPlugin());
							JoinListener.alb.set(0, false);
							
							if(configFile.getConfig().getBoolean("ShutdownAfterEnd")){
								Bukkit.getServer().shutdown();
							}else{
								Bukkit.getServer().reload();
							}
						}
					}, 120);
				}
			}
		}
	}
}
