/*
 * One command line of a custom command, plus whether it is dispatched as the triggering player or
 * as the console.
 */
package me.donut.customcommands;

public class CommandPart 
{
    private String cmd;
    private boolean sendAsPlayer;
    
    public CommandPart( String cmd , boolean sendAsPlayer )
    {
        this.cmd = cmd;
        this.sendAsPlayer = sendAsPlayer;
    }

    public String getCmd() {
        return cmd;
    }

    public boolean isSentAsPlayer() {
        return sendAsPlayer;
    }

    public void setSentAsPlayer(boolean b) 
    {
        this.sendAsPlayer = b;
    }
    
}
