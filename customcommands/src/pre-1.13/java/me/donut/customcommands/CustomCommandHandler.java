/*
 * Keeps the plugin's custom commands in a list in memory, looked up by name ignoring case, and
 * builds the inventory menus that show them. openManagerInventory lists every command,
 * openCommandInventory shows one command's permission, state, arguments and command parts, and
 * openArgumentInventory offers argument types. The last two resolve the name through getCommand,
 * so it must already be in the list.
 */
package me.donut.customcommands;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomCommandHandler {
    
    /**
     * Insertion order decides the order of papers in the manager menu and, since the file manager
     * iterates this list, the order of lines in the data file.
     */
    private ArrayList<CustomCommand> commands;
    
    public CustomCommandHandler(final Main main) {
        this.commands = new ArrayList<>();
    }
    
    public ArrayList<CustomCommand> getCustomCommands() {
        return this.commands;
    }
    
    public void saveCommands() {
    }
    
    public void loadCommands() {
    }
    
    /**
     * Removes only the first match. The break is required: removing from an ArrayList inside its
     * for-each loop can make the iterator throw ConcurrentModificationException on its next step.
     */
    public void removeCommand(final String cmd) {
        for (CustomCommand cc : this.commands) {
            if (cc.getName().equalsIgnoreCase(cmd)) {
                this.commands.remove(cc);
                break;
            }
        }
    }
    
    /**
     * Returns null when no name matches; "HEAL" finds a command named "heal".
     */
    public CustomCommand getCommand(final String cmd) {
        for (CustomCommand cc : this.commands) {
            if (cc.getName().equalsIgnoreCase(cmd)) {
                return cc;
            }
        }
        return null;
    }
    
    public boolean containsCommand(final String cmd) {
        for (CustomCommand cc : this.commands) {
            if (cc.getName().equalsIgnoreCase(cmd)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Appends without a name check, so duplicates are possible unless the caller tests
     * containsCommand first.
     */
    public void addCommand(final CustomCommand cc) {
        this.commands.add(cc);
    }
    
    public void openManagerInventory(final Player player) {
        Inventory inv = Bukkit.createInventory((InventoryHolder)null, 54, ChatColor.AQUA + "CustomCommand Manager");
        // Rows 0 (slots 0-8) and 5 (45-53) get filler, which leaves slots 9-44 for addItem to fill
        // in order.
        ItemStack filler = ItemBuilder.newItem(Material.STAINED_GLASS_PANE, (byte)8, " ", new String[0]);
        for (int i = 0; i < 9; ++i) {
            inv.setItem(i, filler);
        }
        for (int i = 45; i < 54; ++i) {
            inv.setItem(i, filler);
        }
        ItemStack paper = new ItemStack(Material.PAPER);
        ItemMeta paperMeta = paper.getItemMeta();
        // One paper and one meta are reused, and the meta is rewritten and reapplied on each pass
        // before the paper is added. An empty permission shows as "-".
        for (CustomCommand cc : this.commands) {
            paperMeta.setDisplayName(ChatColor.AQUA + "/" + cc.getName());
            paperMeta.setLore(Arrays.asList(ChatColor.GRAY + "" + ChatColor.ITALIC + "Permission: " + (cc.getPermission().equals("") ? "-" : cc.getPermission()), ChatColor.GRAY + "" + ChatColor.ITALIC + "Arguments: " + cc.getArguments().size(), ChatColor.GRAY + "" + ChatColor.ITALIC + "Commands: " + cc.getCommands().size(), (cc.isActive() ? (ChatColor.GREEN + "" + ChatColor.ITALIC + "Active") : (ChatColor.RED + "" + ChatColor.ITALIC + "Inactive"))));
            paper.setItemMeta(paperMeta);
            inv.addItem(new ItemStack[] { paper });
        }
        // With 35 commands, papers fill slots 9-43 and the create item lands in 44. With 36
        // commands, slot 44 is taken and the item is left out.
        if (inv.getItem(44) == null) {
            inv.addItem(new ItemStack[] { ItemBuilder.newItem(Material.EMPTY_MAP, ChatColor.AQUA + "Create command") });
        }
        inv.setItem(49, ItemBuilder.newItem(Material.BARRIER, ChatColor.AQUA + "Delete"));
        player.openInventory(inv);
    }
    
    public void openCommandInventory(final Player player, final String commandName) {
        // cc is dereferenced at once, so an unknown name throws NullPointerException.
        CustomCommand cc = this.getCommand(commandName);
        Inventory inv = Bukkit.createInventory((InventoryHolder)null, 54, ChatColor.AQUA + "CustomCommand /" + cc.getName());
        ItemStack filler = ItemBuilder.newItem(Material.STAINED_GLASS_PANE, (byte)8, " ", new String[0]);
        for (int i = 0; i < 9; ++i) {
            inv.setItem(i, filler);
        }
        for (int i = 45; i < 54; ++i) {
            inv.setItem(i, filler);
        }
        // Row 2 separates the header row (permission at 11, name at 13, state at 15, delete at 17)
        // from the argument row 3 and the command-part row 4.
        for (int i = 18; i < 27; ++i) {
            inv.setItem(i, filler);
        }
        inv.setItem(13, ItemBuilder.newItem(Material.EMERALD, ChatColor.AQUA + "/" + cc.getName()));
        inv.setItem(11, ItemBuilder.newItem(Material.NAME_TAG, ChatColor.AQUA + "Permission: ", new String[] { cc.getPermission().equals("") ? (ChatColor.GRAY + "-") : (ChatColor.GRAY + cc.getPermission()) }));
        inv.setItem(15, cc.isActive() ? ItemBuilder.newItem(Material.EMERALD_BLOCK, ChatColor.GREEN + "Active") : ItemBuilder.newItem(Material.REDSTONE_BLOCK, ChatColor.RED + "Inactive"));
        inv.setItem(17, ItemBuilder.newItem(Material.BARRIER, ChatColor.RED + "Delete command"));
        // Arguments start at slot 27 and are numbered from 1, since 27 - 26 = 1. When nine
        // arguments fill slots 27-35, argSlot ends at 36 and no create item is added.
        int argSlot = 27;
        for (String arg : cc.getArguments()) {
            inv.setItem(argSlot, ItemBuilder.newItem(Material.PAPER, ChatColor.GRAY + "Argument " + (argSlot - 26) + " [" + arg + "]"));
            ++argSlot;
        }
        if (argSlot != 36) {
            inv.setItem(argSlot, ItemBuilder.newItem(Material.EMPTY_MAP, ChatColor.AQUA + "Create Argument"));
        }
        // Command parts use row 4 the same way, and the create item is left out once nine parts
        // push cmdSlot to 45.
        int cmdSlot = 36;
        for (CommandPart part : cc.getCommands()) {
            ItemStack cmdItem = ItemBuilder.newItem(Material.BOOK, ChatColor.GRAY + "/" + part.getCmd());
            ItemMeta meta = cmdItem.getItemMeta();
            if (part.isSentAsPlayer()) {
                meta.setLore(Arrays.asList(ChatColor.GRAY + "" + ChatColor.ITALIC + "sent as player", ChatColor.GRAY + "" + ChatColor.ITALIC + "click to change"));
            }
            else {
                meta.setLore(Arrays.asList(ChatColor.GRAY + "" + ChatColor.ITALIC + "sent as console", ChatColor.GRAY + "" + ChatColor.ITALIC + "click to change"));
            }
            cmdItem.setItemMeta(meta);
            inv.setItem(cmdSlot, cmdItem);
            ++cmdSlot;
        }
        if (cmdSlot != 45) {
            inv.setItem(cmdSlot, ItemBuilder.newItem(Material.BOOK_AND_QUILL, ChatColor.AQUA + "Create CommandPart"));
        }
        inv.setItem(49, ItemBuilder.newItem(Material.BARRIER, ChatColor.AQUA + "Delete"));
        player.openInventory(inv);
    }
    
    public void openArgumentInventory(final Player player, final String commandName) {
        CustomCommand cc = this.getCommand(commandName);
        // A hopper has five slots, so the four types take slots 0, 1, 3 and 4 and slot 2 stays
        // empty.
        Inventory inv = Bukkit.createInventory((InventoryHolder)null, InventoryType.HOPPER, ChatColor.AQUA + "CustomArgument /" + cc.getName());
        inv.setItem(0, ItemBuilder.newItem(Material.PAPER, ChatColor.AQUA + "String"));
        inv.setItem(1, ItemBuilder.newItem(Material.SKULL_ITEM, (byte)3, ChatColor.AQUA + "Player"));
        inv.setItem(3, ItemBuilder.newItem(Material.WATCH, ChatColor.AQUA + "Integer"));
        inv.setItem(4, ItemBuilder.newItem(Material.COMPASS, ChatColor.AQUA + "Decimal"));
        player.openInventory(inv);
    }
}
