/*
 * Prepares each joining player and starts a round once two are online. The joiner gets a slot in
 * hmsi and false flags in hmb and moveEvent.hmpb. When the join makes exactly two players, a
 * repeating task broadcasts a countdown and a delayed task sends both to their slot's start, sets
 * hmb true and cancels the plugin's tasks. moveEvent reads these static maps and alb.
 */
package Events;

import java.util.ArrayList;
import java.util.HashMap;

import solmeVel.configFile;
import solmeVel.locationFile;

import main.main_2;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
	
	/**
	 * Slot per player name: a joiner gets 1 while no other online player holds it, else 2, and this
	 * decides which start and end they use.
	 */
	public static HashMap<String,Integer> hmsi = new HashMap<String,Integer>();
	/**
	 * Per name, whether moveEvent checks the player: false on join, true once the start task runs.
	 */
	public static HashMap<String,Boolean> hmb = new HashMap<String,Boolean>();
	/**
	 * Gets one true per countdown tick; moveEvent reads only index 0, which exists once the first
	 * tick has run.
	 */
	public static ArrayList<Boolean> alb = new ArrayList<Boolean>();
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		FileConfiguration file = locationFile.getLocFile();
		
		//--------Sound-------
		for(Player players : Bukkit.getOnlinePlayers()) {
			players.playSound(e.getPlayer().getLocation(), Sound.VILLAGER_YES, 10F, 80F);
		}
		
		//------JoinMessage------
		e.setJoinMessage(ChatColor.RED+"<<"+ChatColor.BLUE+e.getPlayer().getName().toString());
		
		//------Teleport on Join-------
		if(file.contains("Location.Join")) {
				Location joinLoc = new Location(Bukkit.getWorld(file.get("Location.Join.World").toString()),(int) file.get("Location.Join.X"),(int) file.get("Location.Join.Y"),(int) file.get("Location.Join.Z"));
				e.getPlayer().teleport(joinLoc);
		}
		
		//------HashMap put------
		// The joiner's old slot and the slots of players who have left are freed.
		hmsi.remove(e.getPlayer().getName().toString());
		hmsi.keySet().removeIf(name -> Bukkit.getPlayerExact(name) == null);
		// Example: A joins alone and gets 1; B then finds 1 held and gets 2; if A leaves and C
		// joins, A's entry is purged, so C gets 1.
		if(hmsi.containsValue(1)) {
			hmsi.put(e.getPlayer().getName().toString(),2);
		}else {
			hmsi.put(e.getPlayer().getName().toString(),1);
		}
		hmb.put(e.getPlayer().getName().toString(), false);
		// moveEvent unboxes this flag with get, so each player needs an entry before moving.
		moveEvent.hmpb.put(e.getPlayer(), false);
		
		if(Bukkit.getServer().getOnlinePlayers().size()==2) {
			//-----Locations----------
			Location loc1 = new Location(Bukkit.getWorld(file.get("Location.Player1.Start.World").toString()),(int) file.get("Location.Player1.Start.X"),(int) file.get("Location.Player1.Start.Y"),(int) file.get("Location.Player1.Start.Z"));
			Location loc2 = new Location(Bukkit.getWorld(file.get("Location.Player2.Start.World").toString()), (int) file.get("Location.Player2.Start.X"),(int) file.get("Location.Player2.Start.Y"),(int) file.get("Location.Player2.Start.Z"));

			ArrayList<Player> arp = new ArrayList<Player>();
			ArrayList<Integer> ari = new ArrayList<Integer>();
			arp.clear();
			arp.addAll(Bukkit.getServer().getOnlinePlayers());
			arp.remove(e.getPlayer());	
			
			ari.clear();
			ari.add(0);
			// A one-element list lets the anonymous task change the count, which a captured local
			// could not.
			ari.set(0, configFile.getConfig().getInt("FirstCountdown"));
			
			//-------Countdown--------
			Bukkit.getScheduler().scheduleSyncRepeatingTask(main_2.getPlugin(), new Runnable() {

				@Override
				public void run() {
					// With FirstCountdown 5 this broadcasts 5, 4, 3, 2, 1 at one-second steps, and
					// the start task, delayed (5+1)*20 = 120 ticks, fires at second six.
					Bukkit.broadcastMessage(ChatColor.RED +"["+ ChatColor.YELLOW + ari.get(0) + ChatColor.RED +"]");
					ari.set(0, ari.get(0) -1);
					alb.add(true);
				}
				
			}, 20L ,20L);
			
			//---------Game Start--------
			Bukkit.getScheduler().scheduleSyncDelayedTask(main_2.getPlugin(), new Runnable() {

				@Override
				public void run() {
					// A slot-1 joiner takes Player1's start and the other player Player2's; slot 2
					// reverses this.
					if(hmsi.get(e.getPlayer().getName().toString()) == 1) {
						e.getPlayer().teleport(loc1);
						arp.get(0).teleport(loc2);
						for(Player p : Bukkit.getOnlinePlayers()) {
							hmb.put(p.getName().toString(), true);
						}
					}else {
						e.getPlayer().teleport(loc2);
						arp.get(0).teleport(loc1);
						for(Player p : Bukkit.getOnlinePlayers()) {
							hmb.put(p.getName().toString(), true);
						}
					}
					// Cancels this plugin's tasks, which also stops the countdown.
					Bukkit.getScheduler().cancelTasks(main_2.getPlugin());
				}			
			}, (configFile.getConfig().getInt("FirstCountdown")+1)*20L);	
		}//end If
		
		
		//------GameMode-------
		if("ADVENTURE".equals(configFile.getConfig().getString("GamemodeOnJoin"))) {
			// Only exactly ADVENTURE or SURVIVAL changes the mode; other values or a missing key
			// leave it unchanged.
			e.getPlayer().setGameMode(GameMode.ADVENTURE);
		}else if ("SURVIVAL".equals(configFile.getConfig().getString("GamemodeOnJoin"))) {
			e.getPlayer().setGameMode(GameMode.SURVIVAL);
		}
		
	}
	
		
	
}
