/*
 * Runs the plugin's manager command: a player sender gets the manager inventory opened by the
 * command handler, and any other sender gets a refusal. It returns true either way, so Bukkit
 * shows no usage text.
 */
package me.donut.customcommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CustomCommandCommand implements CommandExecutor {

	private Main main;

	public CustomCommandCommand(Main main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			main.getCommandHandler().openManagerInventory((Player) sender);
		} else {
			sender.sendMessage(Main.prefix + "This command is only for players");
		}
		return true;
	}
}
