/*
 * Keeps locations.yml in a static YAML configuration that the move listeners read end points from,
 * and loadLocFile must run before getLocFile returns anything.
 */
package solmeVel;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class locationFile {
	private static File file = new File("plugins/jumpAgainst/locations.yml");
	private static FileConfiguration cfg;
	
	public static FileConfiguration getLocFile(){
		return cfg;
	}
	
	public static void reloadLocFile(){
		loadLocFile();
	}
	
	public static void loadLocFile(){
		cfg = YamlConfiguration.loadConfiguration(file);
		// The save creates the file when it does not exist yet.
		saveLocFile();
	}
	
	public static void saveLocFile(){
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
