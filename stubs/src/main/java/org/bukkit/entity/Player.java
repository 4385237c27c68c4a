// Stand-in for Bukkit's Player (not Bukkit's code): a player named at start with the permission nodes it holds.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Bukkit;

public class Player extends HumanEntity {

	private final Collection<String> permissions;

	public Player(String name, Collection<String> permissions) {
		super(name);
		this.permissions = permissions;
	}

	public boolean hasPermission(String name) {
		// Only the listed nodes count; Bukkit also applies op status and permission defaults.
		return permissions.contains(name);
	}

	public boolean isOnline() {
		return Bukkit.getPlayerExact(getName()) == this;
	}
}
