/*
 * Writes the handler's commands to the plugin's data file, one line per command, and reads that
 * format back into the handler. saveData rewrites the whole file from the current list. loadData
 * parses each line and appends a new CustomCommand through addCommand without clearing the list,
 * so loading twice duplicates entries. Both methods print exceptions instead of throwing them.
 */
package me.donut.customcommands;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

public class FileManager {
    
    private Main main;
    
    public FileManager(final Main main) {
        this.main = main;
    }
    
    // One command per line: name§permission§active§arguments§commandParts,
    // list entries separated by ³, command text and sender flag separated by ²
    public void saveData() {
        File dataFile = this.main.getDataFile();
        try {
            // The file is emptied first and then written from scratch through the buffered writer.
            PrintWriter pw = new PrintWriter(dataFile);
            pw.print("");
            pw.close();
            FileWriter fw = new FileWriter(dataFile);
            BufferedWriter bw = new BufferedWriter(fw);
            for (CustomCommand cc : this.main.getCommandHandler().getCustomCommands()) {
                bw.write(cc.getName() + "§" + cc.getPermission() + "§" + (cc.isActive() ? "1" : "0") + "§");
                // An empty list is written as a single space so the field is never empty.
                // String.split drops an empty trailing field, which on load would leave four parts
                // instead of five.
                if (cc.getArguments().size() != 0) {
                    for (int i = 0; i < cc.getArguments().size(); ++i) {
                        bw.write(cc.getArguments().get(i) + ((i == cc.getArguments().size() - 1) ? "" : "³"));
                    }
                }
                else {
                    bw.write(" ");
                }
                bw.write("§");
                if (cc.getCommands().size() != 0) {
                    for (int i = 0; i < cc.getCommands().size(); ++i) {
                        // Each part is written as text²flag, with 1 for player and 0 for console.
                        // Parts are joined by ³ and the last one ends the line, for example "say
                        // hi²1³kick %p²0".
                        bw.write(cc.getCommands().get(i).getCmd() + "²" + (cc.getCommands().get(i).isSentAsPlayer() ? "1" : "0") + ((i == cc.getCommands().size() - 1) ? "\n" : "³"));
                    }
                }
                else {
                    bw.write(" \n");
                }
            }
            bw.close();
            fw.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void loadData() {
        try {
            FileReader fr = new FileReader(this.main.getDataFile());
            BufferedReader br = new BufferedReader(fr);
            String line = "";
            int count = 0;
            // count grows only for lines that parse, so lines that are skipped are left out of the
            // logged total.
            while ((line = br.readLine()) != null) {
                try {
                    String name = "";
                    String perm = "";
                    boolean active = false;
                    ArrayList<String> args = new ArrayList<String>();
                    ArrayList<CommandPart> cps = new ArrayList<CommandPart>();
                    // Expects five §-separated fields; a shorter line throws, and the catch then skips
                    // it and loads the remaining lines.
                    String[] parts = line.split("§");
                    name = parts[0];
                    perm = parts[1];
                    active = parts[2].equals("1");
                    // A single argument with no ³ is kept as one entry, and a lone space means
                    // there are no arguments.
                    if (parts[3].contains("³")) {
                        for (String arg : parts[3].split("³")) {
                            args.add(arg);
                        }
                    }
                    else if (!parts[3].equals(" ")) {
                        args.add(parts[3]);
                    }
                    if (parts[4].contains("³")) {
                        // Splits only at a ³ right after ²0 or ²1, so a ³ inside command text is
                        // kept. Each piece is cut at its last ², so "say hi²1³kick %p²0" gives
                        // ("say hi", player) and ("kick %p", console). Any flag other than "0"
                        // counts as player.
                        for (final String cmd : parts[4].split("(?<=²[01])³")) {
                            cps.add(new CommandPart(cmd.substring(0, cmd.lastIndexOf("²")), !cmd.substring(cmd.lastIndexOf("²") + 1).equals("0")));
                        }
                    }
                    else if (!parts[4].equals(" ")) {
                        cps.add(new CommandPart(parts[4].substring(0, parts[4].lastIndexOf("²")), !parts[4].substring(parts[4].lastIndexOf("²") + 1).equals("0")));
                    }
                    this.main.getCommandHandler().addCommand(new CustomCommand(name, args, perm, cps, active));
                    ++count;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.main.getLogger().info("Loaded " + count + " commands");
            br.close();
            fr.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
