/*
 * Starts the plugin by storing itself for static access, registering commands and events, and
 * loading the location and config files.
 */
package main;

import Commands.CommandManager;

import Events.EventManager;

import solmeVel.configFile;
import solmeVel.locationFile;

import org.bukkit.plugin.java.JavaPlugin;

public class main_2 extends JavaPlugin {

	public static final String ANSI_RED = "\u001B[31m";
	public static final String ANSI_RESET = "\u001B[0m";
	
	private static main_2 plugin;
	private CommandManager cm;
	private EventManager em;
	
	public static main_2 getPlugin(){return plugin;}
	
	@Override
	public void onEnable(){
		System.out.println(ANSI_RED + "JumpAgainst enabled" + ANSI_RESET);
		cm = new CommandManager();
		em = new EventManager();
		// getPlugin returns null until this line, and the scheduled tasks pass its result as their
		// owner.
		plugin = this;
		cm.registerCmd();
		em.loadEvents();
		locationFile.loadLocFile();
		configFile.loadConfig();
		// Defaults can only be added after loadConfig has created the configuration.
		configFile.loadDefaultConfig();
	}
	
	@Override
	public void onDisable(){
		System.out.println(ANSI_RED+ "JumpAgainst disabled " + ANSI_RESET);
	}
}
