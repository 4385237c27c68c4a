package me.donut.customcommands;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the plugin the way the stand-in server does, from its plugin.yml, and drives it with the
 * server's action lines.
 */
abstract class PluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Server server;
	Main plugin;

	void start(String... players) throws Exception {
		// Each start makes a new server, which replaces the one Bukkit's static calls use.
		server = new Server(folder.getRoot(), players);
		plugin = (Main) server.load(getClass().getClassLoader());
	}

	/** Writes the data file that the next start loads. */
	void saved(String... lines) throws Exception {
		// The folder name must match the plugin name in plugin.yml, since the server gives the
		// plugin a folder of that name.
		File dataFolder = new File(folder.getRoot(), "CustomCommands");
		dataFolder.mkdirs();
		Files.write(new File(dataFolder, "customCommands.txt").toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
	}

	void act(String... lines) {
		for (String line : lines) {
			server.act(line);
		}
	}

	Player player(String name) {
		return server.getPlayerExact(name);
	}

	String lastMessage(String name) {
		List<String> messages = player(name).getMessages();
		// Throws when the player has no messages.
		return messages.get(messages.size() - 1);
	}

	String title(String name) {
		return player(name).getOpenInventory() == null ? null : player(name).getOpenInventory().getTitle();
	}

	/** The display name and lore of a slot of the open inventory. */
	String slot(String name, int slot) {
		// A slot without lore adds "null", which the tests' expected strings rely on.
		return player(name).getOpenInventory().getItem(slot).getItemMeta().getDisplayName()
				+ player(name).getOpenInventory().getItem(slot).getItemMeta().getLore();
	}

	CustomCommand command(String name) {
		return plugin.getCommandHandler().getCommand(name);
	}

	static String parts(CustomCommand command) {
		String parts = "";
		for (CommandPart part : command.getCommands()) {
			parts += "/" + part.getCmd() + (part.isSentAsPlayer() ? " as player " : " as console ");
		}
		return parts;
	}
}
