// Stand-in for Bukkit's InventoryHolder (not Bukkit's code): the plugin's menus have none.
package org.bukkit.inventory;

/**
 * No getInventory, unlike Bukkit's InventoryHolder.
 */
public interface InventoryHolder {
}
