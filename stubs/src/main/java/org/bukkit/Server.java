/*
 * Stand-in for the game server (not the real one): one world, the players that join it, and the
 * plug-ins it loads from plugins/. Its main method runs ticks in real time and, between them, takes
 * console lines: join NAME, quit NAME, move NAME X Y Z, chat NAME TEXT, block X Y Z MATERIAL,
 * damage NAME, stop, or a command. What players are sent and every broadcast is printed.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** Finds a plug-in's own classes in its jar or folder first, so each load has classes of its own. */
	private static class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL source) {
			super(new URL[] {source}, Server.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				try {
					return loaded != null ? loaded : findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
		}
	}

	private final World world = new World("world");
	private final List<Player> players = new ArrayList<>();
	private final List<File> sources = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = new CommandSender("CONSOLE");
	private PluginManager pluginManager = new PluginManager();
	private boolean running = true;

	public Server() {
		Bukkit.server = this;
	}

	public static void print(String line) {
		System.out.println(line.replaceAll("\u00a7.", ""));
	}

	/** Loads the plug-in in a jar or classes folder by its plugin.yml, declares its commands and enables it. */
	public void load(File source) {
		sources.add(source);
		enable(source);
	}

	@SuppressWarnings("unchecked")
	private void enable(File source) {
		try {
			URLClassLoader loader = new PluginClassLoader(source.toURI().toURL());
			Map<String, Object> description;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				description = new Yaml().load(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
			commands.forEach((name, command) -> plugin.commands.put(name, new PluginCommand(name, (String) command.get("usage"))));
			plugins.add(plugin);
			plugin.onEnable();
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("cannot load the plug-in in " + source, e);
		}
	}

	private void disable() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
		pluginManager = new PluginManager();
		scheduler.cancelAllTasks();
	}

	/** Disables the plug-ins and stops the server; the process itself goes on. */
	public void shutdown() {
		disable();
		running = false;
	}

	/** Disables the plug-ins, then loads and enables them again, each in a new class loader. */
	public void reload() {
		disable();
		sources.forEach(this::enable);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	public Player getPlayerExact(String name) {
		return players.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void broadcastMessage(String message) {
		print("broadcast: " + message);
	}

	/** Text starting with "/" runs a command as the player; other text is broadcast. */
	public void chat(Player player, String text) {
		if (text.startsWith("/")) {
			dispatch(player, text.substring(1));
		} else {
			broadcastMessage("<" + player.getName() + "> " + text);
		}
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for (JavaPlugin plugin : new ArrayList<>(plugins)) {
			for (PluginCommand command : plugin.commands.values()) {
				if (command.getName().equalsIgnoreCase(words[0])) {
					command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
					return;
				}
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
	}

	/** One console line, as listed at the top of this file. */
	public void console(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "" -> { }
		case "join" -> {
			Player player = new Player(words[1], new Location(world, 0, 64, 0));
			players.add(player);
			PlayerJoinEvent event = new PlayerJoinEvent(player);
			pluginManager.callEvent(event);
			if (event.getJoinMessage() != null) {
				broadcastMessage(event.getJoinMessage());
			}
		}
		case "quit" -> players.remove(getPlayerExact(words[1]));
		case "move" -> {
			Player player = getPlayerExact(words[1]);
			player.setLocation(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			pluginManager.callEvent(new PlayerMoveEvent(player));
		}
		case "chat" -> getPlayerExact(words[1]).chat(line.trim().split(" +", 3)[2]);
		case "block" -> world.setBlock(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Material.valueOf(words[4]));
		case "damage" -> {
			EntityDamageEvent event = new EntityDamageEvent(EntityType.PLAYER);
			pluginManager.callEvent(event);
			print(getPlayerExact(words[1]).getName() + " damage cancelled: " + event.isCancelled());
		}
		case "stop" -> shutdown();
		default -> dispatch(console, line);
		}
	}

	/** Run in a server folder: loads each jar in plugins/, then ticks and takes console lines until stop or the end of input. */
	public static void main(String[] args) throws InterruptedException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				server.load(jar);
			}
		}
		print("Stand-in server running; type join, quit, move, chat, block, damage, stop or a command.");
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (server.running) {
			long next = System.currentTimeMillis() + 50;
			server.scheduler.tick();
			for (String line; server.running && (line = lines.poll()) != null;) {
				try {
					server.console(line);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
		}
	}
}
