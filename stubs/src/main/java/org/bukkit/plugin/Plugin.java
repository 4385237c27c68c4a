// Stand-in for Bukkit's Plugin (not Bukkit's code): the type that events and tasks are registered for.
package org.bukkit.plugin;

public interface Plugin {
}
