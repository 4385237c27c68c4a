// Stand-in for Bukkit's Material (not Bukkit's code): only the 1.13 item types the plugin names.
package org.bukkit;

public enum Material {
	AIR, BARRIER, BOOK, CLOCK, COMPASS, EMERALD, EMERALD_BLOCK, LIGHT_GRAY_STAINED_GLASS_PANE, MAP, NAME_TAG, PAPER,
	PLAYER_HEAD, REDSTONE_BLOCK, WRITABLE_BOOK
}
