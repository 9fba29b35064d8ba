/*
 * Holds the plugin's settings from config.yml in one static YAML configuration that other classes
 * read through getConfig.
 */
package solmeVel;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class configFile {
	private static File file = new File("plugins/jumpAgainst/config.yml");
	private static FileConfiguration cfg;
	
	public static FileConfiguration getConfig(){
		return cfg;
	}
	
	public static void reloadConfig(){
		loadConfig();
	}
	
	public static void loadConfig(){
		cfg = YamlConfiguration.loadConfiguration(file);
		// Saving straight after loading creates the file when it is missing, since loading a
		// missing file yields an empty configuration.
		saveConfig();
	}
	
	public static void saveConfig(){
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must run after loadConfig, because getConfig returns null until then.
	 */
	public static void loadDefaultConfig(){
		getConfig().addDefault("ShutdownAfterEnd", false);
		getConfig().addDefault("CommandAfterEnd", "");
		getConfig().addDefault("FalldownAir", false);
		getConfig().addDefault("FalldownAirTime", 2L);
		getConfig().addDefault("WaterWalkAllow", false);
		getConfig().addDefault("underYAllow", false);
		getConfig().addDefault("underY", 0L);
		getConfig().addDefault("DamageAllow", false);
		getConfig().addDefault("FirstCountdown", 5);
		getConfig().addDefault("GamemodeOnJoin", "ADVENTURE");
		// Copies every absent key into the config so the save below writes the defaults to disk,
		// while existing values are kept.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
