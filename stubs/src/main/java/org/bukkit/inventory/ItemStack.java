// Stand-in for Bukkit's ItemStack (not Bukkit's code): an item type and a copied meta; no amount.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * No equals or isSimilar: stacks compare by identity, unlike Bukkit's.
 */
public class ItemStack {

	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	/** The legacy form: the stand-in keeps no amount, damage or data. */
	public ItemStack(Material type, int amount, short damage, Byte data) {
		this(type);
	}

	public Material getType() {
		return type;
	}

	/** True once a display name or lore is set. */
	public boolean hasItemMeta() {
		return meta != null && (meta.getDisplayName() != null || meta.getLore() != null);
	}

	/** A copy: changing it changes this stack only through setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type);
		copy.setItemMeta(meta);
		return copy;
	}

	@Override
	public String toString() {
		return type + (hasItemMeta() ? " " + meta : "");
	}
}
