/*
 * Plugin entry point. onEnable saves the default config, makes sure the data file exists, creates
 * the command handler and FileManager, loads the stored commands, registers the chat and inventory
 * listeners, and binds both "customcommands" and "cc" to their own CustomCommandCommand executors.
 * onDisable has FileManager save the data.
 */
package me.donut.customcommands;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private CustomCommandHandler handler;
	private FileManager fileManager;

	private File dataFile = null;

	/**
	 * Shared message prefix that the listeners put before every chat message.
	 */
	public static String prefix = "§8[§6C§7ustom§6C§7ommands§8] §7";

	@Override
	public void onEnable() {
		loadConfig();
		createDataFile();
		
		handler = new CustomCommandHandler(this);
		fileManager = new FileManager(this);
		fileManager.loadData();
		
		Bukkit.getPluginManager().registerEvents(new ChatListener(this), this);
		Bukkit.getPluginManager().registerEvents(new InventoryListener(this), this);

		getCommand("customcommands").setExecutor(new CustomCommandCommand(this));
		getCommand("cc").setExecutor(new CustomCommandCommand(this));
	}

	private void loadConfig() {
		saveDefaultConfig();
	}

	private void createDataFile() {
		dataFile = new File(this.getDataFolder(), "customCommands.txt");
		// The file is only created when it is missing; if creation throws, dataFile still holds
		// the path and the exception is ignored.
		if (!dataFile.exists()) {
			try {
				dataFile.createNewFile();
			} catch (Exception e) {
				// failed to create dataFile
			}
		}
	}

	public File getDataFile() {
		return dataFile;
	}

	@Override
	public void onDisable() {
		fileManager.saveData();
	}

	public CustomCommandHandler getCommandHandler() {
		return handler;
	}
}
