/*
 * Checks enabling, the manager menu and saving over a restart. A test either writes the data file
 * before start or builds commands through the menus. In the second case it stops the server and
 * starts another on the same folder to read them back.
 */
package me.donut.customcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Start, the manager menu, and commands kept over a restart. */
public class StartTest extends PluginTest {

	@Test
	public void enableSavesConfigAndCreatesDataFile() throws Exception {
		start("Steve");
		File dataFolder = new File(folder.getRoot(), "CustomCommands");
		// Enabling alone writes both files, even with no commands.
		assertTrue(new File(dataFolder, "config.yml").isFile());
		assertTrue(new File(dataFolder, "customCommands.txt").isFile());
	}

	@Test
	public void managerMenuShowsEachCommandToPlayersOnly() throws Exception {
		// heal is saved with an empty permission, active flag 0, two argument types and one part.
		saved("heal§§0§player³integer§say hi²1");
		start("Steve");
		act("/cc");
		assertEquals("§bCustomCommand Manager", title("Steve"));
		// The lore shows - for an empty permission, counts of arguments and parts, and the
		// inactive mark.
		assertEquals("§b/heal[§7§oPermission: -, §7§oArguments: 2, §7§oCommands: 1, §c§oInactive]", slot("Steve", 9));
		assertEquals("§bCreate commandnull", slot("Steve", 10));
		assertEquals("§bDeletenull", slot("Steve", 49));
		// /customcommands opens the same manager as /cc.
		act(":close", "/customcommands");
		assertEquals("§bCustomCommand Manager", title("Steve"));

		// The plugin's executor refuses the console, so nothing reaches the record of unhandled
		// commands.
		act(":console cc");
		assertEquals(Collections.singletonList(Main.prefix + "This command is only for players"),
				server.getConsoleSender().getMessages());
		assertTrue(server.getDispatched().isEmpty());
	}

	@Test
	public void commandsComeBackAfterRestart() throws Exception {
		start("Steve");
		// This builds heal with a permission, inactive, arguments player and integer, and two
		// parts, the first switched to console. It then creates empty, and the last close shuts
		// the manager.
		act("/cc", ":click 9", "heal", ":click 11", "customcommands.heal", ":click 15", ":click 27", ":click 1",
				":click 28", ":click 3", ":click 36", "effect give @0 regeneration @1", ":click 37", "say healed @0",
				":click 36", ":close", ":click 10", "empty", ":close", ":close");
		server.stop();

		// The second server shares the temporary folder, so it reads what the first left on
		// disable.
		start("Steve");
		CustomCommand heal = command("heal");
		assertEquals("customcommands.heal", heal.getPermission());
		assertFalse(heal.isActive());
		assertEquals(Arrays.asList("player", "integer"), heal.getArguments());
		assertEquals("/effect give @0 regeneration @1 as console /say healed @0 as player ", parts(heal));
		CustomCommand empty = command("empty");
		// A command left untouched has an empty permission and is active.
		assertEquals("", empty.getPermission());
		assertTrue(empty.isActive());
		assertTrue(empty.getArguments().isEmpty());
		assertTrue(empty.getCommands().isEmpty());
		assertEquals(2, plugin.getCommandHandler().getCustomCommands().size());
	}

	@Test
	public void separatorsInPartsAndBrokenLinesLoseNoCommand() throws Exception {
		// broken has too few fields, and the test expects only it to be dropped. The other lines
		// put ² and ³ inside part text, and that text is kept.
		saved("broken", "area§§1§ §say 5m² and 5m³²1", "heal§§1§ §say 1²0³say 2³²1");
		start("Steve");
		assertEquals("/say 5m² and 5m³ as player ", parts(command("area")));
		assertEquals("/say 1 as console /say 2³ as player ", parts(command("heal")));
		assertEquals(2, plugin.getCommandHandler().getCustomCommands().size());
	}
}
