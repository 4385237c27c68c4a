// Stand-in for Bukkit's HelpMap (not Bukkit's code): one topic per command the server knows.
package org.bukkit.help;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HelpMap {

	private final List<HelpTopic> topics = new ArrayList<>();

	public Collection<HelpTopic> getHelpTopics() {
		return topics;
	}

	public void addTopic(HelpTopic topic) {
		topics.add(topic);
	}
}
