// Stand-in for Bukkit's Item (not Bukkit's code): a dropped item lying in the world until it is removed.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class Item {

	private final ItemStack itemStack;
	private final List<Item> world;

	public Item(ItemStack itemStack, List<Item> world) {
		this.itemStack = itemStack;
		this.world = world;
		world.add(this);
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public void remove() {
		world.remove(this);
	}

	@Override
	public String toString() {
		return itemStack.toString();
	}
}
