/*
 * Keeps the in-memory list of custom commands, with case-insensitive lookup by name, and builds
 * the chest menus that show them. openManagerInventory lists every command, openCommandInventory
 * shows one command's permission, active state, arguments and parts, and openArgumentInventory
 * offers argument types. getCustomCommands returns the live list, which the file save reads; the
 * file load adds to it through addCommand.
 */
package me.donut.customcommands;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomCommandHandler 
{
    /**
     * Keeps the order commands were added; lookups return the first name match.
     */
    private ArrayList<CustomCommand> commands = new ArrayList<>();
    
    public CustomCommandHandler( Main main )
    {

    }
    
    public ArrayList<CustomCommand> getCustomCommands()
    {
        return this.commands;
    }
    
    public void saveCommands()
    {
        
    }
    
    public void loadCommands()
    {
        
    }
    
    public void removeCommand( String cmd )
    {
        // Stops after the first match, since continuing over the changed list would throw a
        // ConcurrentModificationException.
        for( CustomCommand cc : commands )
        {
            if( cc.getName().equalsIgnoreCase( cmd) )
            {
                commands.remove(cc);
                break;
            }
        }
    }
    public CustomCommand getCommand( String cmd )
    {
        for( CustomCommand cc : commands )
        {
            if( cc.getName().equalsIgnoreCase( cmd) )
            {
                return cc;
            }
        }
        return null;
    }
    public boolean containsCommand( String cmd )
    {
        for( CustomCommand cc : commands )
        {
            if( cc.getName().equalsIgnoreCase( cmd) )
            {
                return true;
            }
        }
        return false;
    }
    public void addCommand( CustomCommand cc )
    {
        this.commands.add(cc);
    }
    
    
    public void openManagerInventory( Player p )
    {
        // The top row (0-8) and bottom row (45-53) are filler. That leaves slots 9-44 for up to 36
        // commands, which addItem fills in order.
        Inventory inv = Bukkit.createInventory(null, 54, "§bCustomCommand Manager");
        
        ItemStack filler = ItemBuilder.newItem(Material.LIGHT_GRAY_STAINED_GLASS_PANE, " ");
        for( int i = 0; i < 9; i++ )
            inv.setItem(i, filler );
        for( int i = 45; i < 54; i++ )
            inv.setItem(i, filler );
        ItemStack paper = new ItemStack(Material.PAPER);
        ItemMeta paperMeta = paper.getItemMeta();
        // One paper stack and its meta are reused; each pass sets a new name and lore, then adds
        // the item.
        for( CustomCommand cc : commands )
        {
            paperMeta.setDisplayName( "§b/" + cc.getName() );
            
            // Lore shows the permission (or - when empty), the argument and part counts, and the
            // active state.
            paperMeta.setLore(Arrays.asList("§7§oPermission: " + (cc.getPermission().equals("") ? "-":cc.getPermission()) , "§7§oArguments: " + cc.getArguments().size() , "§7§oCommands: " + cc.getCommands().size(), (cc.isActive()? "§a§oActive" : "§c§oInactive")   ));
            paper.setItemMeta(paperMeta);
            inv.addItem(paper);
            
        }
        // The create button is added only while slot 44, the last list slot, is still free.
        if( inv.getItem(44) == null )
            inv.addItem(ItemBuilder.newItem( Material.MAP  , "§bCreate command" ));
        
        // Delete sits in the middle of the bottom row, replacing the filler there.
        inv.setItem(49, ItemBuilder.newItem( Material.BARRIER  , "§bDelete" ));
        
        p.openInventory(inv);
    }
    
    public void openCommandInventory( Player p , String commandName )
    {
        // commandName must name an existing command; otherwise getCommand returns null and
        // cc.getName() throws.
        CustomCommand cc = getCommand(commandName);
        Inventory inv = Bukkit.createInventory(null, 54, "§bCustomCommand /" + cc.getName());
        
        // Rows 0, 2 and 5 are filler. Row 1 holds the permission at 11, the name at 13, the active
        // toggle at 15 and delete at 17. Row 3 holds arguments and row 4 command parts.
        ItemStack filler = ItemBuilder.newItem(Material.LIGHT_GRAY_STAINED_GLASS_PANE, " ");
        for( int i = 0; i < 9; i++ )
            inv.setItem(i, filler );
        for( int i = 45; i < 54; i++ )
            inv.setItem(i, filler );
        for( int i = 18; i < 27; i++ )
            inv.setItem(i, filler );
        inv.setItem( 13 , ItemBuilder.newItem(Material.EMERALD, "§b/" + cc.getName() ));
        inv.setItem( 11 , ItemBuilder.newItem(Material.NAME_TAG, "§bPermission: " , new String[] { (cc.getPermission().equals("") ? "§7-":"§7" + cc.getPermission()) } ));
        inv.setItem( 15 , (cc.isActive() ? ItemBuilder.newItem( Material.EMERALD_BLOCK, "§aActive"):ItemBuilder.newItem( Material.REDSTONE_BLOCK, "§cInactive") )  );
        inv.setItem(17, ItemBuilder.newItem( Material.BARRIER, "§cDelete command") );
        int argumentSlot = 27;
        for( String arg : cc.getArguments() )
        {
            // Labels count from 1: slot 27 gives "Argument 1".
            inv.setItem(argumentSlot, ItemBuilder.newItem( Material.PAPER, "§7Argument " + (argumentSlot - 26)  + " [" + arg + "]" ));
            argumentSlot++;
        }
        // With nine arguments the row is full (the slot reaches 36), so no create button is shown.
        if( argumentSlot != 36 )
        {
            inv.setItem( argumentSlot, ItemBuilder.newItem( Material.MAP, "§bCreate Argument" ));
        }
        
        int commandSlot = 36;
        
        
        for( CommandPart part : cc.getCommands() )
        {
            ItemStack cmdItem = ItemBuilder.newItem(Material.BOOK, "§7/" + part.getCmd()  );
            ItemMeta meta = cmdItem.getItemMeta();
            // Lore shows whether the part is dispatched as the player or as the console.
            if( part.isSentAsPlayer() )
            {
                meta.setLore(Arrays.asList(  "§7§osent as player" , "§7§oclick to change"  ));
            }
            else
            {
                meta.setLore(Arrays.asList(  "§7§osent as console" , "§7§oclick to change"  ));
            }
            cmdItem.setItemMeta(meta);
            
            inv.setItem(commandSlot, cmdItem  );
            commandSlot++;
        }
        // As with arguments, the create button shows until the part row, slots 36-44, is full.
        if( commandSlot != 45 )
        {
            inv.setItem( commandSlot, ItemBuilder.newItem( Material.WRITABLE_BOOK, "§bCreate CommandPart" ));
        }
        
        inv.setItem(49, ItemBuilder.newItem( Material.BARRIER  , "§bDelete" ));
        
        
        p.openInventory(inv);
    }
    
    public void openArgumentInventory( Player p , String commandName)
    {
        CustomCommand cc = getCommand(commandName);
        // The hopper has five slots; slot 2 is left empty between the types.
        Inventory inv = Bukkit.createInventory(null, InventoryType.HOPPER , "§bCustomArgument /" + cc.getName());
        
        // These match the argument types onCommand checks (player, integer and decimal); string
        // has no check there and is accepted as typed.
        inv.setItem(0, ItemBuilder.newItem( Material.PAPER, "§bString"));
        inv.setItem(1, ItemBuilder.newItem( Material.PLAYER_HEAD, "§bPlayer"));
        inv.setItem(3, ItemBuilder.newItem( Material.CLOCK, "§bInteger"));
        inv.setItem(4, ItemBuilder.newItem( Material.COMPASS, "§bDecimal"));
        
        p.openInventory(inv);
    }
}
