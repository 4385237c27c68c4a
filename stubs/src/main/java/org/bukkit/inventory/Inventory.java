// Stand-in for Bukkit's Inventory (not Bukkit's code): a titled row of slots that store copies of the
// items put in them.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {

	private final ItemStack[] contents;
	private final String title;

	public Inventory(int size, String title) {
		this.contents = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return contents.length;
	}

	public String getTitle() {
		return title;
	}

	/** Null for an empty slot. */
	public ItemStack getItem(int index) {
		return contents[index];
	}

	/** A null or AIR item empties the slot. */
	public void setItem(int index, ItemStack item) {
		contents[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	/** Puts a copy of each item into the first empty slot; an item finding none is left out. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] == null) {
					setItem(i, item);
					break;
				}
			}
		}
	}
}
