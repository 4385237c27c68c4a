/*
 * Drives the manager menu and each command's menu with action lines: typed commands, chat, slot
 * clicks, closes and drops. It then checks the resulting commands, titles, slot texts and
 * messages. Each test starts with only Steve and no saved commands, so the manager's slot 9 holds
 * the create button.
 */
package me.donut.customcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Create, edit and delete commands in the menus, and drop the delete tool. */
public class MenuTest extends PluginTest {

	@Test
	public void createCommandOpensItsMenu() throws Exception {
		start("Steve");
		// Clicking create asks for a name in chat, and the next chat line creates the command and
		// opens its menu.
		act("/cc", ":click 9");
		assertEquals(Main.prefix + "Enter name in chat (without '/')", lastMessage("Steve"));
		act("heal");
		assertNotNull(command("heal"));
		assertEquals("§bCustomCommand /heal", title("Steve"));
	}

	@Test
	public void createRefusesSpacesAndExistingNames() throws Exception {
		start("Steve");
		// Once heal exists it takes slot 9 and create moves to 10. A name with a space is refused,
		// and the prompt stays open for the next chat line.
		act("/cc", ":click 9", "heal", ":close", ":click 10", "heal me");
		assertEquals(Main.prefix + "Error: No spaces allowed. Arguments can be added later", lastMessage("Steve"));
		// No custom command is named cc, yet it is refused: the plugin's own command names count
		// as taken.
		act("cc");
		assertEquals(Main.prefix + "Error: This command already exists", lastMessage("Steve"));
		// This clears the messages because the next error has the same text, so a stale last
		// message would pass on its own.
		player("Steve").getMessages().clear();
		// Names compare without case, so HEAL collides with heal.
		act("HEAL");
		assertEquals(Main.prefix + "Error: This command already exists", lastMessage("Steve"));
		assertEquals(1, plugin.getCommandHandler().getCustomCommands().size());
		act("feed");
		assertEquals("§bCustomCommand /feed", title("Steve"));
	}

	@Test
	public void editCommandInItsMenu() throws Exception {
		start("Steve");
		// Slot 15 toggles active. The inactive label has no lore, which slot() renders as null.
		act("/cc", ":click 9", "heal", ":click 15");
		assertFalse(command("heal").isActive());
		assertEquals("§cInactivenull", slot("Steve", 15));
		act(":click 15");
		assertTrue(command("heal").isActive());

		// Argument slots from 27 open a chooser whose slots 0, 1, 3 and 4 pick string, player,
		// integer and decimal.
		act(":click 27", ":click 0", ":click 28", ":click 1", ":click 29", ":click 3", ":click 30", ":click 4");
		assertEquals(Arrays.asList("string", "player", "integer", "decimal"), command("heal").getArguments());
		assertEquals("§bCustomCommand /heal", title("Steve"));

		// An empty part slot asks for a line in chat. Clicking the filled slot switches the
		// sender, and a new part starts as the player's.
		act(":click 36", "say hi", ":click 36");
		assertEquals("/say hi as console ", parts(command("heal")));
		assertEquals("§7/say hi[§7§osent as console, §7§oclick to change]", slot("Steve", 36));
		act(":click 36");
		assertEquals("/say hi as player ", parts(command("heal")));

		// Closing a command's menu reopens the manager.
		act(":close");
		assertEquals("§bCustomCommand Manager", title("Steve"));
	}

	@Test
	public void renameRefusesExistingName() throws Exception {
		start("Steve");
		act("/cc", ":click 9", "heal", ":click 13", "cure");
		assertNull(command("heal"));
		assertEquals("§bCustomCommand /cure", title("Steve"));

		// This checks any message, not only the last. The refused rename leaves both feed and
		// cure.
		act(":close", ":click 10", "feed", ":click 13", "cure");
		assertTrue(player("Steve").getMessages().contains(Main.prefix + "Error: This command already exists"));
		assertNotNull(command("feed"));
		assertEquals(2, plugin.getCommandHandler().getCustomCommands().size());
	}

	@Test
	public void permissionRefusesSpacesAndDotClearsIt() throws Exception {
		start("Steve");
		act("/cc", ":click 9", "heal", ":click 11", "custom commands");
		assertEquals(Main.prefix + "Error: Permissions do not contain spaces", lastMessage("Steve"));
		act("customcommands.heal");
		assertEquals("customcommands.heal", command("heal").getPermission());
		assertEquals("§bPermission: [§7customcommands.heal]", slot("Steve", 11));
		// A single dot clears the permission to the empty string.
		act(":click 11", ".");
		assertEquals("", command("heal").getPermission());
	}

	@Test
	public void deleteCommandNeedsConfirmation() throws Exception {
		start("Steve");
		// Slot 17 deletes only on a second click.
		act("/cc", ":click 9", "heal", ":click 17");
		assertNotNull(command("heal"));
		act(":click 17");
		assertNull(command("heal"));
		assertEquals("§bCustomCommand Manager", title("Steve"));
	}

	@Test
	public void deleteToolMarksCommandsUntilTheManagerCloses() throws Exception {
		start("Steve");
		// Slot 49 puts the delete tool on the cursor. Clicking a command marks it, and clicking a
		// marked slot again undoes the mark, restoring the paper.
		act("/cc", ":click 9", "heal", ":close", ":click 10", "feed", ":close", ":click 49", ":click 9", ":click 10");
		assertEquals("§cDeleted[§7Click to undo]", slot("Steve", 10));
		act(":click 10");
		assertEquals(Material.PAPER, player("Steve").getOpenInventory().getItem(10).getType());
		assertNotNull(command("heal"));

		// Marks take effect only when the manager closes.
		act(":close");
		assertNull(command("heal"));
		assertNotNull(command("feed"));
	}

	@Test
	public void deleteToolRemovesSeveralArgumentsAndPartsInOrder() throws Exception {
		start("Steve");
		act("/cc", ":click 9", "heal", ":click 27", ":click 0", ":click 28", ":click 1", ":click 29", ":click 3",
				":click 36", "first", ":click 37", "second");
		// Slot 29 is marked after 27 yet still means integer, because nothing is removed until the
		// menu closes.
		act(":click 49", ":click 27", ":click 29", ":click 36", ":close");
		assertEquals(Collections.singletonList("player"), command("heal").getArguments());
		assertEquals("/second as player ", parts(command("heal")));
		assertEquals("§bCustomCommand Manager", title("Steve"));
	}

	@Test
	public void droppedDeleteToolIsRemovedOtherItemsStay() throws Exception {
		start("Steve");
		// A dropped delete tool is taken out of the world, while a dropped paper stays.
		act("/cc", ":click 49", ":drop");
		assertTrue(server.getDroppedItems().isEmpty());
		player("Steve").setItemOnCursor(new ItemStack(Material.PAPER));
		act(":drop");
		assertEquals(1, server.getDroppedItems().size());
	}
}
