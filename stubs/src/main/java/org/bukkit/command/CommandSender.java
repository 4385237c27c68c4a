// Stand-in for Bukkit's CommandSender (not Bukkit's code): the console, and the base of every player.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

	private final String name;
	private final List<String> messages = new ArrayList<>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Keeps the message and prints it. */
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	/** Every message this sender was sent, oldest first. */
	public List<String> getMessages() {
		return messages;
	}
}
