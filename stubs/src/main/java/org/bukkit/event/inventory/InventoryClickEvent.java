// Stand-in for Bukkit's InventoryClickEvent (not Bukkit's code): a click on a slot of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final HumanEntity whoClicked;
	private final Inventory inventory;
	private final int slot;

	/**
	 * Takes the inventory itself, with no view, slot type, click or action, unlike Bukkit's
	 * constructor.
	 */
	public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int slot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getSlot() {
		return slot;
	}

	/** The same as the slot: every click here is in the open inventory, none in the player's own. */
	public int getRawSlot() {
		return slot;
	}

	/** Null for an empty slot. */
	public ItemStack getCurrentItem() {
		return inventory.getItem(slot);
	}

	public void setCurrentItem(ItemStack item) {
		inventory.setItem(slot, item);
	}

	/** Never null: an AIR stack when the cursor is empty. */
	public ItemStack getCursor() {
		return whoClicked.getItemOnCursor();
	}

	public void setCursor(ItemStack item) {
		whoClicked.setItemOnCursor(item);
	}
}
