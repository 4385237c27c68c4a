// Stand-in for Bukkit's HumanEntity (not Bukkit's code): the open inventory and the cursor item.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class HumanEntity extends CommandSender {

	private Inventory openInventory;
	private ItemStack cursor;

	public HumanEntity(String name) {
		super(name);
	}

	/** The open inventory, null when none is open. */
	public Inventory getOpenInventory() {
		// Null when nothing is open; Bukkit returns the player's own inventory view instead.
		return openInventory;
	}

	/** Closes the open inventory first, as a server does. */
	public void openInventory(Inventory inventory) {
		closeInventory();
		openInventory = inventory;
	}

	/** Only on the server thread, as inventories belong to it. */
	public void closeInventory() {
		if (!Bukkit.isPrimaryThread()) {
			throw new IllegalStateException("inventory used off the server thread");
		}
		Inventory closed = openInventory;
		if (closed != null) {
			openInventory = null;
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
		}
	}

	/** An AIR stack when the cursor is empty. */
	public ItemStack getItemOnCursor() {
		return cursor == null ? new ItemStack(Material.AIR) : cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item == null || item.getType() == Material.AIR ? null : item.clone();
	}
}
