/*
 * Handles the setJumpLoc command: a player giving one argument, addStart1, addStart2, addEnd1 or
 * addEnd2 in any case, has their block position and world name written under Location.Player1 or
 * Player2, Start or End, in the location file, which is then saved and confirmed in chat. Each of
 * the four branches repeats the same steps with its own key prefix. Console senders, other
 * argument counts and unknown words change nothing and return false.
 */
package Commands;

import solmeVel.locationFile;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setJumpLoc implements CommandExecutor {
	static locationFile file;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only a Player has a world and location to record.
		if(sender instanceof Player){
			Player p = (Player)sender;
			
			// Exactly one argument is accepted; none or extra ones fall through to false.
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("addStart1")) {
					// Strips the class name, name= and the braces from the world's text, so text
					// such as CraftWorld{name=lobby} becomes lobby, the name later passed to
					// Bukkit.getWorld.
					String strg = p.getWorld().toString();
					strg = strg.replaceAll("CraftWorld", "");
					strg = strg.replaceAll("name=","");
					strg = strg.replace("{", "");
					strg = strg.replace("}", "");
					
					// Whole block coordinates are stored as Integers, which the readers' (int)
					// casts require.
					locationFile.getLocFile().set("Location.Player1.Start.X", p.getLocation().getBlockX());
					locationFile.getLocFile().set("Location.Player1.Start.Y", p.getLocation().getBlockY());
					locationFile.getLocFile().set("Location.Player1.Start.Z", p.getLocation().getBlockZ());
					locationFile.getLocFile().set("Location.Player1.Start.World", strg);
					
					// set alone changes only the loaded configuration; this call is what persists
					// the new point.
					locationFile.saveLocFile();
					p.sendMessage(ChatColor.GREEN + "Der Start von"+ ChatColor.RED +" Player1 "+ ChatColor.GREEN +" wurde überschrieben.");
					return true;
				}
				// Same steps as addStart1, under Location.Player2.Start.
				if(args[0].equalsIgnoreCase("addStart2")) {
					String strg = p.getWorld().toString();
					strg = strg.replaceAll("CraftWorld", "");
					strg = strg.replaceAll("name=","");
					strg = strg.replace("{", "");
					strg = strg.replace("}", "");
					
					locationFile.getLocFile().set("Location.Player2.Start.X", p.getLocation().getBlockX());
					locationFile.getLocFile().set("Location.Player2.Start.Y", p.getLocation().getBlockY());
					locationFile.getLocFile().set("Location.Player2.Start.Z", p.getLocation().getBlockZ());
					locationFile.getLocFile().set("Location.Player2.Start.World", strg);
					
					locationFile.saveLocFile();
					p.sendMessage(ChatColor.GREEN + "Der Start von"+ ChatColor.RED +" Player2 "+ ChatColor.GREEN +" wurde überschrieben.");
					return true;
				}
				// Same steps, under Location.Player1.End.
				if(args[0].equalsIgnoreCase("addEnd1")) {
					String strg = p.getWorld().toString();
					strg = strg.replaceAll("CraftWorld", "");
					strg = strg.replaceAll("name=","");
					strg = strg.replace("{", "");
					strg = strg.replace("}", "");
					
					locationFile.getLocFile().set("Location.Player1.End.X", p.getLocation().getBlockX());
					locationFile.getLocFile().set("Location.Player1.End.Y", p.getLocation().getBlockY());
					locationFile.getLocFile().set("Location.Player1.End.Z", p.getLocation().getBlockZ());
					locationFile.getLocFile().set("Location.Player1.End.World", strg);
					
					locationFile.saveLocFile();
					p.sendMessage(ChatColor.GREEN + "Das Ende von"+ ChatColor.RED +" Player1 "+ ChatColor.GREEN +" wurde überschrieben.");
					return true;
				}
				// Same steps, under Location.Player2.End.
				if(args[0].equalsIgnoreCase("addEnd2")) {
					String strg = p.getWorld().toString();
					strg = strg.replaceAll("CraftWorld", "");
					strg = strg.replaceAll("name=","");
					strg = strg.replace("{", "");
					strg = strg.replace("}", "");
					
					locationFile.getLocFile().set("Location.Player2.End.X", p.getLocation().getBlockX());
					locationFile.getLocFile().set("Location.Player2.End.Y", p.getLocation().getBlockY());
					locationFile.getLocFile().set("Location.Player2.End.Z", p.getLocation().getBlockZ());
					locationFile.getLocFile().set("Location.Player2.End.World", strg);
					
					locationFile.saveLocFile();
					p.sendMessage(ChatColor.GREEN + "Das Ende von"+ ChatColor.RED +" Player2 "+ ChatColor.GREEN +" wurde überschrieben.");
					return true;
				}		
			}
		}
		// Reached only when nothing was changed, so Bukkit then sends the command's usage message.
		return false;
	}
	
	
}
