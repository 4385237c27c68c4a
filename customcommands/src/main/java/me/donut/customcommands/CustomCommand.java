/*
 * Holds one custom command: its name, permission, active flag, argument types and ordered command
 * parts. It runs by dispatching each part, with placeholders filled from the sender and the typed
 * words. The lists passed in are stored as given, so later changes made through them show in the
 * command.
 */
package me.donut.customcommands;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CustomCommand
{
	private String				name;
	private String				permission	= "";
	private boolean				active		= true;
	private ArrayList<String>	arguments	= new ArrayList<>();
	private ArrayList<CommandPart>		commands	= new ArrayList<>();

	public CustomCommand(String name, ArrayList<String> arguments, String permission, ArrayList<CommandPart> commands,
			boolean active)
	{
		this.name = name;
		this.arguments = arguments;
		this.permission = permission;
		this.commands = commands;
		this.active = active;
	}

	public String getName()
	{
		return name;
	}

	public String getPermission()
	{
		return permission;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public void setPermission( String permission )
	{
		this.permission = permission;
	}

	public void setActive( boolean active )
	{
		this.active = active;
	}

	public void setArguments( ArrayList<String> arguments )
	{
		this.arguments = arguments;
	}

	public void removeArgument( String arg )
	{
		this.arguments.remove(arg);
	}

	public void setCommands( ArrayList<CommandPart> commands )
	{
		this.commands = commands;
	}

	public CommandPart getCommandPart( String s )
	{
		// Iterates a copy of the parts and returns the first whose text matches
		// case-insensitively, or null.
		for( CommandPart cp : new ArrayList<CommandPart>( commands ) )
		{
			if( cp.getCmd().equalsIgnoreCase( s ) )
			{
				return cp;
			}
		}
		return null;
	}

	public void removeCommand( String cmd )
	{
		// Walking a copy lets every case-insensitive match be removed without a
		// ConcurrentModificationException.
		for( CommandPart cp : new ArrayList<CommandPart>( commands ) )
		{
			if( cp.getCmd().equalsIgnoreCase( cmd ) )
			{
				commands.remove(cp);
			}
		}
	}

	public boolean isActive()
	{
		return active;
	}

	public ArrayList<String> getArguments()
	{
		return arguments;
	}

	public ArrayList<CommandPart> getCommands()
	{
		return commands;
	}

	public void run( Player sender, String s )
	{
		// args[0] is the command name, so @0 maps to args[1], the first typed argument.
		String[] args = s.split(" ");
		for( CommandPart cp : commands )
		{
			String command = cp.getCmd().replace("@p", sender.getName());

			// replace @0..@9 with the matching argument of the typed command
			for( int i = 0; i < command.length(); i++ )
			{
				char c = command.charAt(i);
				if( c == '@' && i + 1 < command.length() )
				{
					char next = command.charAt(i + 1);
					if( Character.isDigit(next) )
					{
						int ar = Integer.valueOf(String.valueOf(next));
						try
						{
							if( ar >= 0 && ar < 10 )
							{
								// Example: part "tp @0 @p" run by Alex as "bring Steve" becomes
								// "tp @0 Alex", then "tp Steve Alex". A digit beyond the typed
								// arguments throws, which is caught, so that placeholder stays as
								// written.
								command = command.substring(0, i) + args[ar + 1] + command.substring(i + 2, command.length());
							}
						}
						catch( Exception e )
						{
						}
					}
				}
			}

			// Parts run in list order, each as the player or as the console sender.
			if( cp.isSentAsPlayer() )
			{

				Bukkit.dispatchCommand(sender, command);
			}
			else
			{
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
			}
		}
	}
}
