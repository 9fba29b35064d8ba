/*
 * Ends the round when a player in slot 2 of JoinListener.hmsi reaches the Player2 end block stored
 * in the location file. It checks only players whose JoinListener.hmb entry is true and sets every
 * online player's entry to false on a win. It then counts down in chat, and after 120 ticks it
 * runs the configured command for all players, cancels the plugin's tasks, clears JoinListener.alb
 * at index 0, and shuts down the server when ShutdownAfterEnd is true or reloads it otherwise.
 */
package Events.Player2;

import Events.JoinListener;

import java.util.ArrayList;

import solmeVel.configFile;
import solmeVel.locationFile;

import main.main_2;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class moveEvent implements Listener{

	@EventHandler
	public void onMove(PlayerMoveEvent e){
	if(JoinListener.hmb.getOrDefault(e.getPlayer().getName().toString(), false)){
		FileConfiguration file = locationFile.getLocFile();	
		// Coordinates are cast to int, so the file must store them as Integer values.
		Location loc2 = new Location(Bukkit.getWorld(file.get("Location.Player2.End.World").toString()),
				(int)file.get("Location.Player2.End.X"),
				(int)file.get("Location.Player2.End.Y"),
				(int)file.get("Location.Player2.End.Z"));
			if(JoinListener.hmsi.get(e.getPlayer().getName().toString()) == 2){
				// The match is by block, so standing anywhere within the end block is enough.
				if(e.getPlayer().getLocation().getBlockY() == loc2.getBlockY()
						&&
						e.getPlayer().getLocation().getBlockX() == loc2.getBlockX()
						&&
						e.getPlayer().getLocation().getBlockZ() == loc2.getBlockZ()){

							// The list is final so the repeating task can read and decrement the
							// shared counter.
							final ArrayList<Integer> ari = new ArrayList<>();
							ari.clear(); ari.add(0); // auf null setzen
							ari.set(0, 5); // auf 5 setzen
							
							Bukkit.broadcastMessage(ChatColor.GREEN+"Der Spieler "+ChatColor.RED+e.getPlayer().getName().toString()+ChatColor.GREEN+" hat gewonnen");
							for(Player p : Bukkit.getOnlinePlayers()){
								JoinListener.hmb.put(p.getName().toString(), false);					
							}
							JoinListener.hmb.put(e.getPlayer().getName().toString(), false);
							
							// The first message is sent after 20 ticks and then every 20, showing
							// 5, then 4, then 3.
							Bukkit.getScheduler().scheduleSyncRepeatingTask(main_2.getPlugin(), new Runnable() {
								
								@Override
								public void run() {
									Bukkit.broadcastMessage(ChatColor.RED+ "["+ChatColor.YELLOW+ari.get(0)+ChatColor.RED+"]"); // mit Farben
									ari.set(0, ari.get(0)-1); // -1
								}
							}, 20, 20);
							
							Bukkit.getScheduler().scheduleSyncDelayedTask(main_2.getPlugin(), new Runnable() {
								
								@Override
								public void run() {
									
									ArrayList<Player> arp = new ArrayList<>();
									arp.addAll(Bukkit.getServer().getOnlinePlayers());
									
									for(Player players : arp){
										// An empty setting sends nothing, and a leading slash
										// makes each player run it as a command.
										if( !configFile.getConfig().get("CommandAfterEnd").toString().isEmpty()){
											players.chat(configFile.getConfig().get("CommandAfterEnd").toString());
										}
									}
									
									// Cancelling the plugin's tasks is what ends the countdown.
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
