/*
 * Saves the handler's custom commands to main's data file, one text line each, and reads them back
 * into the handler. saveData rewrites the whole file from the current list. loadData adds each
 * parsed line as a new command to whatever the handler's list already holds.
 */
package me.donut.customcommands;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

public class FileManager 
{   
    private Main main;
    
    public FileManager( Main main )
    {
        this.main = main;
    }
    
    public void saveData()
    {
        File f = main.getDataFile();
        try 
        {
            // Empties the file before the writer below fills it.
            PrintWriter pw = new PrintWriter(f);
            pw.print("");
            pw.close();
            
            FileWriter fw = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(fw);
            for( CustomCommand cc : main.getCommandHandler().getCustomCommands() )
            {
                //command   name§perm§active§argument³...§cmd³...\n
                
                bw.write( cc.getName() + "§" +  cc.getPermission() + "§" +  (cc.isActive() ? "1":"0" ) + "§");
                
                // Example: command heal with permission x.heal, active, argument player and one
                // part "heal @0" sent by the console is written as heal§x.heal§1§player§heal @0²0
                // followed by a newline.
                if( cc.getArguments().size() != 0 )
                {
                    for( int i = 0 ; i < cc.getArguments().size() ; i++ )
                    {
                        bw.write( cc.getArguments().get(i) + (( i == cc.getArguments().size() - 1 ) ? "" : "³" ) );
                    }
                }
                else
                {
                    // A single space marks no arguments, so the field is never empty; loadData
                    // reads it back as an empty list.
                    bw.write(" ");
                }
                bw.write("§");
                if( cc.getCommands().size() != 0 )
                {
                    for( int i = 0 ; i < cc.getCommands().size() ; i++ )
                    {
                        bw.write( cc.getCommands().get(i).getCmd() + "²" + (cc.getCommands().get(i).isSentAsPlayer() ? "1":"0")  + ( ( i == cc.getCommands().size() - 1 ) ? "\n" : "³" )   );
                    }
                }
                else
                {
                    // The space also keeps the last field present, since String.split drops
                    // trailing empty strings and fields[4] would be missing.
                    bw.write(" \n");
                }
            }
            bw.close();
            fw.close();
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    public void loadData()
    {
        try 
        {
            FileReader fr = new FileReader( main.getDataFile() );
            BufferedReader br = new BufferedReader( fr );
            
            String line = "";
            int count = 0;
            while( (line = br.readLine()) != null )
            {
                // Each line is parsed in its own try, so a broken line is logged and skipped while
                // the rest load; count grows only for lines that parse.
                try
                {
                    String name  = "";
                    String perm  = "";
                    boolean active = false;
                    ArrayList<String> args = new ArrayList<>();
                    ArrayList<CommandPart> cps = new ArrayList<>();
                
                    String[] fields = line.split("§");
                
                    name = fields[0];
                    // An empty permission is saved as nothing between two separators; split keeps
                    // that inner empty string.
                    perm = fields[1];
                    active = fields[2].equals("1");
                
                    if( fields[3].contains( "³" ) )
                    {
                        for( String arg : fields[3].split("³") )
                        {
                            args.add(arg);
                        }
                    }
                    else if( !fields[3].equals(" ") )
                    {
                        args.add( fields[3] );
                    }
                
                
                    if( fields[4].contains( "³" ) )
                    {
                        // Splits only at a separator right after a ²0 or ²1 flag, so that
                        // separator character inside command text stays part of the command.
                        for( String cmd : fields[4].split("(?<=²[01])³") )
                        {
                            // lastIndexOf keeps any ² inside the command text; the part is sent as
                            // the player unless its flag contains 0.
                            cps.add( new CommandPart(cmd.substring(0, cmd.lastIndexOf("²")) , !cmd.substring(cmd.lastIndexOf("²") + 1).contains("0")) );
                        }
                    }
                    else if( !fields[4].equals(" ") )
                    {
                        cps.add( new CommandPart(fields[4].substring(0, fields[4].lastIndexOf("²")) , !fields[4].substring(fields[4].lastIndexOf("²") + 1).contains("0")) );
                    }
                
                
                    main.getCommandHandler().addCommand(new CustomCommand(name, args, perm, cps, active));
                    count++;
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
            }
            
            main.getLogger().info("Loaded " + count + " commands");
            br.close();
            fr.close();
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
}
