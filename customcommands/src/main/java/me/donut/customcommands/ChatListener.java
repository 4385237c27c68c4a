/*
 * Runs typed slash commands that the server does not already know as matching custom commands, and
 * treats a player's next chat line as an editing answer while a prompt is pending. onCommand looks
 * the command up through main's handler and checks its active state, permission, and argument
 * count and types. It then runs the command and cancels the event. addToListener must be called
 * first; it stores each player's pending action and the command being edited. onChat reads both
 * static maps, moves itself to the server thread, applies the answer and reopens the command
 * inventory.
 */
package me.donut.customcommands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.help.HelpTopic;

public class ChatListener implements Listener
{
	private Main							main;

	/**
	 * Pending action per player. It is concurrent because onChat first reads it off the server
	 * thread. Each player has at most one pending prompt, and a new addToListener call replaces
	 * it.
	 */
	private static ConcurrentHashMap<Player, String>	waiting	= new ConcurrentHashMap<>();
	/**
	 * Command each player is editing, read by the rename, perm and cmd answers.
	 */
	private static HashMap<Player, CustomCommand>	editing	= new HashMap<>();

	public ChatListener(Main main)
	{
		this.main = main;
	}

	@EventHandler
	public void onCommand( PlayerCommandPreprocessEvent e )
	{
		// Command name without the slash or arguments: both "/heal Steve" and "/heal" give "heal".
		String cmd = e.getMessage().contains(" ") ? e.getMessage().split(" ")[0].substring(1,
				e.getMessage().split(" ")[0].length()) : e.getMessage().substring(1, e.getMessage().length());

		// Names registered in the server's help map take precedence: the event is left alone and
		// no custom command runs.
		for( HelpTopic ht : main.getServer().getHelpMap().getHelpTopics() )
		{
			if( ht.getName().equalsIgnoreCase("/" + cmd) )
			{
				return;
			}
		}

		if( main.getCommandHandler().containsCommand(cmd) )
		{
			Player p = e.getPlayer();
			CustomCommand cc = main.getCommandHandler().getCommand(cmd);
			// Inactive custom commands fall through uncancelled, so the server handles them like
			// any unknown command.
			if( cc.isActive() )
			{

				// An empty permission lets every player run the command.
				if( p.hasPermission(cc.getPermission()) || cc.getPermission().equals("") )
				{

					// The typed words must number one more than the declared arguments, e.g. "heal
					// Steve" splits into 2 words, matching one argument plus the name.
					if( e.getMessage().substring(1).split(" ").length == cc.getArguments().size() + 1 )
					{
						String[] arguments = e.getMessage().substring(1).split(" ");
						boolean suc = true;
						for( int i = 1; i < arguments.length; i++ )
						{
							// Each word is checked against the type declared at the same position;
							// a type with no case here, such as string, is accepted as typed.
							switch( cc.getArguments().get(i - 1) )
							{
								case "player":
									// getPlayerExact gives null when no online player has that
									// exact name, so the isOnline call throws and the error is
									// reported.
									Player target = Bukkit.getPlayerExact(arguments[i]);
									try
									{
										target.isOnline();
									}
									catch( Exception ex )
									{
										p.sendMessage("§cThe player '" + arguments[i] + "' is not online.");
										suc = false;
									}
									break;
								case "decimal":
									try
									{
										// Commas count as decimal points, so "1,5" passes as 1.5.
										Double.parseDouble(arguments[i].replace(",", "."));
									}
									catch( Exception ex )
									{
										p.sendMessage("§c'" + arguments[i] + "' is not a valid decimal.");
										suc = false;
									}
									break;
								case "integer":

									try
									{
										Integer.parseInt(arguments[i]);
									}
									catch( Exception ex )
									{
										p.sendMessage("§c'" + arguments[i] + "' is not a valid integer.");
										suc = false;
									}

									break;
							}
						}
						if( suc )
						{
							cc.run(e.getPlayer(), e.getMessage().substring(1));
							e.setCancelled(true);
							return;
						}
						// On a type error the messages are already sent; the event is still
						// cancelled so the server does not process the command further.
						e.setCancelled(true);
						return;
					}

					// Builds usage text such as "/heal [player] " from the declared argument
					// types.
					String help = "/" + cc.getName() + " ";
					for( String arg : cc.getArguments() )
					{
						help += "[" + arg + "] ";
					}

					p.sendMessage("§cWrong arguments. Help: " + help);
					e.setCancelled(true);
					return;
				}
				p.sendMessage("§cYou are not allowed to perform this command.");
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onChat( AsyncPlayerChatEvent e )
	{
		Player p = e.getPlayer();
		if( waiting.containsKey(p) )
		{
			e.setCancelled(true);
			// Chat comes in off the server thread; the answer is handled on it.
			if( !Bukkit.isPrimaryThread() )
			{
				// Delay 0 reruns this same method on the next server tick, where the
				// primary-thread check passes; the event is already cancelled, so the line never
				// reaches chat.
				Bukkit.getScheduler().scheduleSyncDelayedTask(main, () -> onChat(e), 0);
				return;
			}
			switch( waiting.get(p) )
			{
				// Creates an active command with no permission, arguments or parts. Names with
				// spaces, server commands and existing custom commands are rejected first. On
				// rejection the prompt stays, so the player's next line is tried again.
				case "new":
					if( e.getMessage().contains(" ") )
					{
						p.sendMessage(Main.prefix + "Error: No spaces allowed. Arguments can be added later");
						return;
					}
					for( HelpTopic ht : main.getServer().getHelpMap().getHelpTopics() )
					{
						if( ht.getName().equalsIgnoreCase("/" + e.getMessage()) )
						{
							p.sendMessage(Main.prefix + "Error: This command already exists");
							return;
						}
					}
					if( main.getCommandHandler().containsCommand(e.getMessage()) )
					{
						p.sendMessage(Main.prefix + "Error: This command already exists");
						return;
					}
					waiting.remove(p);
					main.getCommandHandler().addCommand(
							new CustomCommand(e.getMessage(), new ArrayList<String>(), "", new ArrayList<CommandPart>(), true));
					main.getCommandHandler().openCommandInventory(p, e.getMessage());
					break;
				case "rename":

					// Only an existing custom command with that name (case-insensitive) blocks the
					// rename; the edited command is then found again by its current name before
					// the name changes.
					if( main.getCommandHandler().getCommand(e.getMessage()) != null )
					{
						p.sendMessage(Main.prefix + "Error: This command already exists");
						return;
					}
					else
					{
						if( main.getCommandHandler().getCommand(editing.get(p).getName()) != null )
						{
							main.getCommandHandler().getCommand(editing.get(p).getName()).setName(e.getMessage());
						}

					}
					main.getCommandHandler().openCommandInventory(p, e.getMessage());
					waiting.remove(p);
					editing.remove(p);
					p.sendMessage(Main.prefix + "§aSuccessfully updated name");

					break;
				case "perm":
					if( e.getMessage().contains(" ") )
					{
						p.sendMessage(Main.prefix + "Error: Permissions do not contain spaces");
						return;
					}
					// A single dot clears the permission, which onCommand treats as open to every
					// player.
					if( e.getMessage().equals(".") )
					{
						if( main.getCommandHandler().getCommand(editing.get(p).getName()) != null )
						{
							main.getCommandHandler().getCommand(editing.get(p).getName()).setPermission("");
						}

					}
					else
					{
						if( main.getCommandHandler().getCommand(editing.get(p).getName()) != null )
						{
							main.getCommandHandler().getCommand(editing.get(p).getName()).setPermission(e.getMessage());
						}

					}
					// editing is cleared only after this lookup, which still needs the command's
					// name.
					main.getCommandHandler().openCommandInventory(p, editing.get(p).getName());
					waiting.remove(p);
					editing.remove(p);
					p.sendMessage(Main.prefix + "§aSuccessfully updated permission");

					break;
				case "cmd":
					// The part is added straight to the stored command object and is sent as the
					// player by default.
					editing.get(p).getCommands().add(new CommandPart(e.getMessage(), true));
					p.sendMessage(Main.prefix + "§aSuccessfully added command");
					main.getCommandHandler().openCommandInventory(p, editing.get(p).getName());
					waiting.remove(p);
					editing.remove(p);
					break;
			}
		}
	}

	/**
	 * action picks the onChat branch (new, rename, perm or cmd) for the player's next chat line;
	 * cc is the command those answers change, and the new branch does not read it.
	 */
	public static void addToListener( Player p, String action, CustomCommand cc )
	{
		waiting.put(p, action);
		editing.put(p, cc);
	}
}
