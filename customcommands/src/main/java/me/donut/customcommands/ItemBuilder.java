/*
 * Static factories for single menu items with a display name and, in some overloads, lore. The
 * byte overloads pass a data value through the four-argument ItemStack constructor with a
 * durability of 0, and the others use the plain material constructor. Each copies the item's meta,
 * sets the name and any lore given as an array through Arrays.asList, and writes the meta back.
 * InventoryListener uses them to build its buttons, the delete barriers and the "Deleted" markers.
 */
package me.donut.customcommands;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {
	
	public static ItemStack newItem(Material material, byte data, String displayname, String[] lore) {
		ItemStack res = new ItemStack(material, 1, (short) 0, data);
		ItemMeta resMeta = res.getItemMeta();
		resMeta.setDisplayName(displayname);
		resMeta.setLore(Arrays.asList(lore));
		res.setItemMeta(resMeta);
		
		return res;
	}
	
	public static ItemStack newItem(Material material, byte data, String displayname) {
		ItemStack res = new ItemStack(material, 1, (short) 0, data);
		ItemMeta resMeta = res.getItemMeta();
		resMeta.setDisplayName(displayname);
		res.setItemMeta(resMeta);
		
		return res;
	}
	
	public static ItemStack newItem(Material material, String displayname, String[] lore) {
		ItemStack res = new ItemStack(material);
		ItemMeta resMeta = res.getItemMeta();
		resMeta.setDisplayName(displayname);
		resMeta.setLore(Arrays.asList(lore));
		res.setItemMeta(resMeta);
		
		return res;
	}
	
	public static ItemStack newItem(Material material, String displayname) {
		ItemStack res = new ItemStack(material);
		ItemMeta resMeta = res.getItemMeta();
		resMeta.setDisplayName(displayname);
		res.setItemMeta(resMeta);
		
		return res;
	}

}
