/*
 * Checks how saved commands run. Each typed command is matched to a saved one, its arguments are
 * checked by type and its permission is tested. Each part is then dispatched as the player or the
 * console with placeholders filled. getDispatched lists only commands no plugin executor handled.
 */
package me.donut.customcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Players run the saved custom commands. */
public class RunTest extends PluginTest {

	private void startWithCommands() throws Exception {
		// Fields are split by §: name, permission, active flag, argument types (split by ³, a
		// space for none) and parts. Each part ends in ² plus 1 for the player or 0 for the
		// console.
		saved("heal§customcommands.heal§1§player³integer§effect give @0 regeneration @1²0³say healed @0 by @p²1",
				"pay§§1§decimal§say paid @0²1", "off§§0§ §say off²1");
		// Only Steve holds the heal permission.
		start("Steve=customcommands.heal", "Alex");
	}

	@Test
	public void runSendsEveryPartAsPlayerOrConsole() throws Exception {
		startWithCommands();
		// @0 and @1 take the typed arguments and @p the sender's name, and the parts run in saved
		// order.
		act("/heal Alex 5");
		assertEquals(Arrays.asList("CONSOLE: effect give Alex regeneration 5", "Steve: say healed Alex by Steve"),
				server.getDispatched());
	}

	@Test
	public void wrongArgumentCountShowsHelp() throws Exception {
		startWithCommands();
		act("/heal Alex");
		assertEquals("§cWrong arguments. Help: /heal [player] [integer] ", lastMessage("Steve"));
		assertTrue(server.getDispatched().isEmpty());
	}

	@Test
	public void invalidArgumentsAreRefused() throws Exception {
		startWithCommands();
		act("/heal Bob 5");
		assertEquals("§cThe player 'Bob' is not online.", lastMessage("Steve"));
		act("/heal Alex five");
		assertEquals("§c'five' is not a valid integer.", lastMessage("Steve"));
		act("/pay 2.5.0");
		assertEquals("§c'2.5.0' is not a valid decimal.", lastMessage("Steve"));
		assertTrue(server.getDispatched().isEmpty());

		// A comma counts as a decimal point, and the argument passes on as typed.
		act("/pay 2,5");
		assertEquals(Collections.singletonList("Steve: say paid 2,5"), server.getDispatched());
	}

	@Test
	public void permissionIsRequired() throws Exception {
		startWithCommands();
		act(":as Alex", "/heal Steve 5");
		assertEquals("§cYou are not allowed to perform this command.", lastMessage("Alex"));
		assertTrue(server.getDispatched().isEmpty());
	}

	@Test
	public void inactiveCommandIsLeftToTheServer() throws Exception {
		startWithCommands();
		// off is saved inactive, so the plugin leaves it to the server, which records it as
		// Steve's own command with no message.
		act("/off");
		assertEquals(Collections.singletonList("Steve: off"), server.getDispatched());
		assertTrue(player("Steve").getMessages().isEmpty());
	}
}
