/*
 * Runs three chest menus told apart by their titles: the command manager, the editor for one
 * command, and an argument picker. Every click in them is cancelled, so their items act as
 * buttons. Deletions are staged: clicking a paper or book while holding the delete barrier swaps
 * it for a "Deleted" barrier and keeps the original in waiter by slot, and closing the menu
 * applies whatever is still staged. Chat input is handed to ChatListener after the menu closes,
 * and argu ties a player to the command whose argument picker is open.
 */
package me.donut.customcommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryListener implements Listener {

	private Main main;

	/**
	 * Items marked for deletion per player, keyed by slot, so they can be restored until the inventory is closed
	 */
	private HashMap<Player, HashMap<Integer, ItemStack>> waiter;
	/**
	 * Set when the editor's map is clicked, read when an argument is picked, and cleared two ticks
	 * after the picker closes; while set, closing the editor does not reopen the manager.
	 */
	private HashMap<Player, CustomCommand> argu;

	public InventoryListener(Main main) {
		this.waiter = new HashMap<Player, HashMap<Integer, ItemStack>>();
		this.argu = new HashMap<Player, CustomCommand>();
		this.main = main;
	}

	/**
	 * Handles inventory clicks
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// The cast is needed because waiter and argu are keyed by Player.
		Player p = (Player) e.getWhoClicked();

		if (e.getInventory().getTitle().equalsIgnoreCase("§bCustomCommand Manager")) {
			// Cancelling before anything else keeps every click in this menu from moving items.
			e.setCancelled(true);

			if (e.getCurrentItem() != null) {
				if (!e.getCurrentItem().getType().equals(Material.AIR)) {

					if (e.getCurrentItem().getType().equals(Material.BARRIER) && e.getCurrentItem().hasItemMeta()) {

						if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§bDelete")) {
							/**
							 * lets user take barrier and delete multiple commands
							 */
							if (e.getSlot() == 49) {
								// Slot 49 is where the delete barrier comes from: clicking it
								// while already holding a barrier clears the cursor, otherwise a
								// fresh barrier is put on the cursor.
								if (e.getCursor().getType().equals(Material.BARRIER)) {
									e.setCursor(new ItemStack(Material.AIR));
								} else {
									e.setCursor(ItemBuilder.newItem(Material.BARRIER, "§bDelete"));
								}
							} else {
								// A "Delete" barrier found in any other slot is simply cleared.
								e.getInventory().setItem(e.getSlot(), new ItemStack(Material.AIR));
							}
						} else if (e.getCurrentItem().getItemMeta().getDisplayName().equals("§cDeleted")) {
							// Undo restores the item saved for this slot; the player's whole entry
							// is dropped with its last slot, so containsKey on waiter means
							// deletions are pending.
							e.getInventory().setItem(e.getSlot(), waiter.get(p).get(e.getSlot()));
							if (waiter.get(p).size() == 1) {
								waiter.remove(p);
							} else {
								waiter.get(p).remove(e.getSlot());
							}
						}

					} else if (e.getCurrentItem().getType().equals(Material.PAPER) && e.getCurrentItem().hasItemMeta()
							&& e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§b/")) {

						// With the barrier on the cursor the command is only staged: the original
						// is kept by slot, the inner map being created on the first one.
						if (e.getCursor().getType().equals(Material.BARRIER)) {
							if (waiter.containsKey(p)) {
								waiter.get(p).put(e.getSlot(), e.getCurrentItem());
							} else {
								waiter.put(p, new HashMap<Integer, ItemStack>() {
									{
										put(e.getSlot(), e.getCurrentItem());
									}
								});
							}
							e.getInventory().setItem(e.getSlot(), ItemBuilder.newItem(Material.BARRIER, "§cDeleted",
									new String[] { "§7Click to undo" }));
						} else {
							// substring(3) strips the three-character "§b/" prefix, e.g. "§b/heal"
							// opens the editor for "heal".
							main.getCommandHandler().openCommandInventory(p,
									e.getCurrentItem().getItemMeta().getDisplayName().substring(3));
						}
					} else if (e.getCurrentItem().getType().equals(Material.MAP) && e.getCurrentItem().hasItemMeta()
							&& e.getCurrentItem().getItemMeta().getDisplayName().equals("§bCreate command")) {
						p.closeInventory();

						// After two ticks the player is registered under "new", so their next chat
						// message supplies the name of the new command.
						Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
							@Override
							public void run() {
								p.closeInventory();
								p.closeInventory();

								p.sendMessage(Main.prefix + "Enter name in chat (without '/')");
								ChatListener.addToListener(p, "new", null);
							}
						}, 2);
					} else {
						// A click on any other item clears whatever the player holds on the
						// cursor.
						e.setCursor(new ItemStack(Material.AIR));
						e.setCancelled(true);
					}
				}
			}
		} else if (e.getInventory().getTitle().contains("§bCustomCommand /")) {
			e.setCancelled(true);

			// The command name is the title minus its prefix, e.g. "§bCustomCommand /heal" gives
			// "heal"; a null result goes to the error branch below.
			CustomCommand cc = main.getCommandHandler()
					.getCommand(e.getInventory().getTitle().replace("§bCustomCommand /", ""));
			if (cc != null) {
				// A raw slot below the menu size limits handling to the top inventory, not the
				// player's own.
				if (e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta() && e.getRawSlot() < e.getInventory().getSize()) {
					// The emerald and redstone blocks toggle each other, and the command's active
					// flag follows the block that is shown.
					if (e.getCurrentItem().getType().equals(Material.EMERALD_BLOCK)) {
						e.setCurrentItem(ItemBuilder.newItem(Material.REDSTONE_BLOCK, "§cInactive"));
						cc.setActive(false);
					} else if (e.getCurrentItem().getType().equals(Material.REDSTONE_BLOCK)) {
						e.setCurrentItem(ItemBuilder.newItem(Material.EMERALD_BLOCK, "§aActive"));
						cc.setActive(true);
					} else if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
						if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cDelete command")) {
							// Deletion takes two clicks: the first relabels the barrier, and the
							// second removes the command and closes the menu.
							e.setCurrentItem(ItemBuilder.newItem(Material.BARRIER, "§cClick again to confirm"));
						} else if (e.getCurrentItem().getItemMeta().getDisplayName()
								.equalsIgnoreCase("§cClick again to confirm")) {
							main.getCommandHandler().removeCommand(cc.getName());
							p.closeInventory();
						} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cDeleted")) {
							e.getInventory().setItem(e.getSlot(), waiter.get(p).get(e.getSlot()));
							if (waiter.get(p).size() == 1) {
								waiter.remove(p);
							} else {
								waiter.get(p).remove(e.getSlot());
							}
						} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§bDelete")) {
							/**
							 * lets user take barrier and delete multiple paramters and arguments
							 */
							if (e.getSlot() == 49) {
								if (e.getCursor().getType().equals(Material.BARRIER)) {
									e.setCursor(null);
								} else {
									e.setCursor(ItemBuilder.newItem(Material.BARRIER, "§bDelete"));
								}
							} else {
								e.getInventory().setItem(e.getSlot(), new ItemStack(Material.AIR));
							}
						}
					} else if (e.getCurrentItem().getType().equals(Material.NAME_TAG)) {
						p.closeInventory();

						// Each chat-driven edit waits two ticks and then registers a mode ("perm",
						// "rename", "cmd") with the command, so ChatListener knows what the next
						// message sets.
						Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
							@Override
							public void run() {
								p.closeInventory();
								p.closeInventory();

								p.sendMessage(
										Main.prefix + "Enter permission in chat. Enter '.' for no permission");
								ChatListener.addToListener(p, "perm", cc);
							}
						}, 2);
					} else if (e.getCurrentItem().getType().equals(Material.EMERALD)) {
						p.closeInventory();

						Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
							@Override
							public void run() {
								p.closeInventory();
								p.closeInventory();

								p.sendMessage(Main.prefix + "Enter new name in chat");
								ChatListener.addToListener(p, "rename", cc);
							}
						}, 2);
					} else if (e.getCurrentItem().getType().equals(Material.PAPER)) {
						// Papers are the command's arguments; they are staged like the manager's
						// commands.
						if (e.getCursor().getType().equals(Material.BARRIER)) {
							if (waiter.containsKey(p)) {
								waiter.get(p).put(e.getSlot(), e.getCurrentItem());
							} else {
								waiter.put(p, new HashMap<Integer, ItemStack>() {
									{
										put(e.getSlot(), e.getCurrentItem());
									}
								});
							}
							e.getInventory().setItem(e.getSlot(), ItemBuilder.newItem(Material.BARRIER, "§cDeleted",
									new String[] { "§7Click to undo" }));
						}
					} else if (e.getCurrentItem().getType().equals(Material.BOOK)) {
						// Books are the command's sub-commands, staged the same way while the
						// barrier is held.
						if (e.getCursor().getType().equals(Material.BARRIER)) {
							if (waiter.containsKey(p)) {
								waiter.get(p).put(e.getSlot(), e.getCurrentItem());
							} else {
								waiter.put(p, new HashMap<Integer, ItemStack>() {
									{
										put(e.getSlot(), e.getCurrentItem());
									}
								});
							}
							e.getInventory().setItem(e.getSlot(), ItemBuilder.newItem(Material.BARRIER, "§cDeleted",
									new String[] { "§7Click to undo" }));
						} else {
							ItemMeta meta = e.getCurrentItem().getItemMeta();
							// Without the barrier a click flips the lore between player and
							// console; slot minus 36 is the list index, e.g. slot 38 is the third
							// sub-command.
							if (e.getCurrentItem().getItemMeta().getLore().contains("§7§osent as player")) {
								meta.setLore(Arrays.asList("§7§osent as console", "§7§oclick to change"));
								cc.getCommands().get(e.getSlot() - 36).setSentAsPlayer(false);
							} else {
								meta.setLore(Arrays.asList("§7§osent as player", "§7§oclick to change"));
								cc.getCommands().get(e.getSlot() - 36).setSentAsPlayer(true);
							}
							
							ItemStack s = e.getCurrentItem();
							s.setItemMeta(meta);
							e.setCurrentItem(s);
						}
					} else if (e.getCurrentItem().getType().equals(Material.MAP)) {
						// argu is filled before the picker opens, so the close event for this
						// editor sees it and skips reopening the manager.
						argu.put(p, cc);
						main.getCommandHandler().openArgumentInventory(p, cc.getName());

					} else if (e.getCurrentItem().getType().equals(Material.WRITABLE_BOOK)) {
						p.closeInventory();

						Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
							@Override
							public void run() {
								p.closeInventory();
								p.closeInventory();

								p.sendMessage(Main.prefix + "Enter command in chat (without '/')");
								ChatListener.addToListener(p, "cmd", cc);
							}
						}, 2);
					}
				}
			} else {
				e.getWhoClicked().closeInventory();
				e.getWhoClicked().sendMessage(Main.prefix + "§cAn error occured");
			}
		} else if (e.getInventory().getTitle().contains("CustomArgument")) {
			e.setCancelled(true);
			if (e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta() && e.getRawSlot() < e.getInventory().getSize()) {
				// The picked item's name, minus its two-character colour code and in lower case,
				// is appended to the command's arguments, e.g. "§bfoo" adds "foo".
				argu.get(p).getArguments().add(e.getCurrentItem().getItemMeta().getDisplayName().substring(2).toLowerCase());
				p.closeInventory();
			}
		}
	}

	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		// A dropped delete barrier is removed at once, so it never stays in the world.
		if (e.getItemDrop().getItemStack().getType().equals(Material.BARRIER)
				&& e.getItemDrop().getItemStack().hasItemMeta()
				&& e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equalsIgnoreCase("§bDelete")) {
			e.getItemDrop().remove();
		}
	}

	/**
	 * Handles inventory closes
	 */
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();

		if (e.getInventory().getTitle().equalsIgnoreCase("§bCustomCommand Manager")) {
			if (waiter.containsKey(p)) {
				HashMap<Integer, ItemStack> map = waiter.get(p);
				/**
				 * apply the pending deletions once the inventory is closed
				 */
				for (ItemStack s : map.values()) {
					// Each staged paper's name minus "§b/" is the command to remove, but only if
					// it still exists.
					String cmd = s.getItemMeta().getDisplayName().replace("§b/", "");
					if (main.getCommandHandler().getCommand(cmd) != null) {
						main.getCommandHandler().removeCommand(cmd);
					}
				}
				waiter.remove(p);
				return;
			}
		} else if (e.getInventory().getTitle().contains("§bCustomCommand /")) {
			if (waiter.containsKey(p)) {
				HashMap<Integer, ItemStack> map = waiter.get(p);
				// Slots are sorted and the counters rise with each removal, because every removal
				// shifts later list entries down by one: staged argument slots 28 and 30 remove
				// index 1, and then index 30 - 27 - 1 = 2.
				ArrayList<Integer> slots = new ArrayList<Integer>(map.keySet());
				/**
				 * sort intigers from lowest to highest
				 */
				Collections.sort(slots);
				/**
				 * count to add to delete multiple lines properly
				 */
				int countArg = 0;
				int countCmd = 0;
				/**
				 * apply the pending deletions once the inventory is closed
				 */
				for (Integer s : slots) {
					String cmd = e.getInventory().getTitle().replace("§bCustomCommand /", "");
					if (main.getCommandHandler().getCommand(cmd) != null) {
						// Papers map to arguments starting at slot 27, and books map to
						// sub-commands starting at slot 36.
						if (map.get(s).getType().equals(Material.PAPER)) {
							main.getCommandHandler().getCommand(cmd).getArguments().remove((s - 27) - countArg);
							countArg++;
						} else if (map.get(s).getType().equals(Material.BOOK)) {
							main.getCommandHandler().getCommand(cmd).getCommands().remove((s - 36) - countCmd);
							countCmd++;
						}
					}
				}
				waiter.remove(p);
			}
			// Unless the argument picker is taking over, the manager reopens one tick later.
			if (!argu.containsKey(p)) {
				/**
				 * reopen the manager one tick later
				 */
				Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
					@Override
					public void run() {
						main.getCommandHandler().openManagerInventory(p);
					}
				}, 1);
			}
		} else if (e.getInventory().getTitle().contains("§bCustomArgument")) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
				@Override
				public void run() {
					// argu is read inside the delayed task and only then removed, so it must still
					// hold the command when the task runs.
					main.getCommandHandler().openCommandInventory(p, argu.get(p).getName());
					argu.remove(p);
				}
			}, 2);
		}
	}
}
