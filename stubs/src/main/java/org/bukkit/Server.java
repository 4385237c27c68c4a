/*
 * Stand-in for a Bukkit 1.13 server (not Bukkit's code). It loads one plugin by its plugin.yml, holds
 * the players named at start, runs typed commands and chat through the plugin's events, and is driven
 * one action a line, read from standard input by main or handed to act by a test:
 *   /text         the acting player types that command; any other plain line is said in chat
 *   :click N      clicks slot N of the open inventory     :close   closes it
 *   :drop         drops the cursor item                   :as NAME makes NAME the acting player
 *   :console text runs a command as the console            :stop    disables the plugin and ends
 * Start: java -Dfile.encoding=UTF-8 -jar stubs/target/server.jar PLUGIN.jar Steve=perm.one,perm.two Alex
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.help.HelpTopic;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File pluginsFolder;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final HelpMap helpMap = new HelpMap();
	private final List<String> dispatched = new ArrayList<>();
	private final List<Item> droppedItems = new ArrayList<>();
	private final Thread primaryThread = Thread.currentThread();
	private JavaPlugin plugin;
	private Player actor;

	/** Each player is NAME or NAME=node,node with the permission nodes it holds; the first one acts. */
	public Server(File pluginsFolder, String... players) {
		this.pluginsFolder = pluginsFolder;
		for (String player : players) {
			String[] parts = player.split("=", 2);
			Player online = new Player(parts[0],
					parts.length > 1 ? Arrays.asList(parts[1].split(",")) : Collections.<String>emptyList());
			this.players.put(parts[0].toLowerCase(), online);
			if (actor == null) {
				actor = online;
			}
		}
		// Each new server replaces the last; Bukkit.setServer refuses a second one.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), Arrays.copyOfRange(args, 1, args.length));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals(":stop");) {
			server.act(line);
		}
		server.stop();
	}

	/** Creates the main class named in the plugin.yml that the loader holds and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		Collection<String> commandNames = commands == null ? Collections.<String>emptySet() : commands.keySet();
		plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
		plugin.init(this, name, new File(pluginsFolder, name), commandNames);
		for (String command : commandNames) {
			helpMap.addTopic(new HelpTopic("/" + command));
		}
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		// Only onDisable runs; Bukkit's disable also cancels the plugin's tasks and unregisters
		// its listeners.
		plugin.onDisable();
	}

	/** Performs one action line of the acting player, runs the tasks it leaves, and prints what is open. */
	public void act(String line) {
		try {
			if (line.startsWith(":click ")) {
				Inventory open = actor.getOpenInventory();
				if (open == null) {
					throw new IllegalStateException("no inventory is open");
				}
				pluginManager.callEvent(new InventoryClickEvent(actor, open, Integer.parseInt(line.substring(7).trim())));
			} else if (line.equals(":close")) {
				actor.closeInventory();
			} else if (line.equals(":drop")) {
				if (actor.getItemOnCursor().getType() == Material.AIR) {
					throw new IllegalStateException("the cursor is empty");
				}
				Item drop = new Item(actor.getItemOnCursor(), droppedItems);
				actor.setItemOnCursor(null);
				pluginManager.callEvent(new PlayerDropItemEvent(actor, drop));
			} else if (line.startsWith(":as ")) {
				Player next = getPlayerExact(line.substring(4).trim());
				if (next == null) {
					throw new IllegalArgumentException("no such player");
				}
				actor = next;
			} else if (line.startsWith(":console ")) {
				dispatchCommand(console, line.substring(9));
			} else if (line.startsWith("/")) {
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(actor, line);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					// Runs the typed line, not event.getMessage(); Bukkit runs the possibly
					// rewritten message.
					dispatchCommand(actor, line.substring(1));
				}
			} else {
				// Chat reaches the plugin on a thread of its own, as on a server.
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(actor, line);
				Thread chat = new Thread(() -> pluginManager.callEvent(event));
				chat.start();
				chat.join();
				if (!event.isCancelled()) {
					System.out.println("<" + actor.getName() + "> " + line);
				}
			}
			// Tasks left by the action run here, once per line, instead of on server ticks.
			scheduler.runPending();
		} catch (RuntimeException | InterruptedException e) {
			System.out.println("error: " + e.getMessage());
		}
		printState();
	}

	private void printState() {
		Inventory open = actor.getOpenInventory();
		if (open != null) {
			System.out.println(actor.getName() + " sees " + open.getTitle());
			for (int slot = 0; slot < open.getSize(); slot++) {
				if (open.getItem(slot) != null) {
					System.out.println("  " + slot + ": " + open.getItem(slot));
				}
			}
		}
		if (actor.getItemOnCursor().getType() != Material.AIR) {
			System.out.println("cursor: " + actor.getItemOnCursor());
		}
		if (!droppedItems.isEmpty()) {
			System.out.println("on the ground: " + droppedItems);
		}
	}

	/** Runs a plugin command through its executor; any other is recorded as run by the sender. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = plugin == null ? null : plugin.getCommand(words[0]);
		if (command != null) {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		dispatched.add(sender.getName() + ": " + commandLine);
		System.out.println(sender.getName() + " runs /" + commandLine);
		return true;
	}

	/** Every command run that no plugin handles, as "SENDER: line", oldest first. */
	public List<String> getDispatched() {
		return dispatched;
	}

	/** The dropped items that still lie in the world. */
	public List<Item> getDroppedItems() {
		return droppedItems;
	}

	/** True on the thread that created the server, the one that acts and runs the scheduled tasks. */
	public boolean isPrimaryThread() {
		return Thread.currentThread() == primaryThread;
	}

	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public HelpMap getHelpMap() {
		return helpMap;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
