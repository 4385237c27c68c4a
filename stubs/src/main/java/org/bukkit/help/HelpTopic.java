// Stand-in for Bukkit's HelpTopic (not Bukkit's code): a topic named after a command, e.g. "/cc".
package org.bukkit.help;

public class HelpTopic {

	private final String name;

	public HelpTopic(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
