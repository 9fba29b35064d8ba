/*
 * Binds the setJumpLoc command to its executor through the plugin instance.
 */
package Commands;

import main.main_2;

public class CommandManager {

	main_2 pl;
	
	public void registerCmd() {
		pl = main_2.getPlugin();
		
		pl.getCommand("setJumpLoc").setExecutor(new setJumpLoc());
	}
	
}
