// Stand-in for Bukkit's Listener (not Bukkit's code).
package org.bukkit.event;

public interface Listener {
}
