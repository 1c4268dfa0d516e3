/*
 * Blocks frozen players, matched by name in the plugin's frozen collection, from moving, chatting
 * or running commands, each behaviour switched by its own flag under Settings.Freeze.Prevent.
 * Blocked chat and commands also send the player a configured message behind a fixed prefix.
 */
package it.sytenex.utils;

import it.sytenex.StaffUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class FreezeCheck implements Listener{

    private StaffUtils main;

    public FreezeCheck(StaffUtils main) {
        this.main = main;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e){
        Player p = e.getPlayer();
        // The flag is read from config on every event rather than cached.
        if(main.getConfig().getBoolean("Settings.Freeze.Prevent.move")) {
            if(main.frozen.contains(p.getName())){
                // Setting the destination back to the origin holds the player in place without
                // cancelling the event.
                e.setTo(e.getFrom());
            }
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e){
        // This prefix is hard-coded here, whereas InvSeeListener reads Messages.prefix from
        // config.
        String plprefix = "&7StaffUtils &a&l\u00bb &r";
        Player p = e.getPlayer();
        if(main.getConfig().getBoolean("Settings.Freeze.Prevent.chat")) {
            if(main.frozen.contains(p.getName())){
                p.sendMessage(UChatColor.translate(plprefix + main.getConfig().getString("Messages.Freeze.Prevent-Chat")));
                e.setCancelled(true);
            }
        }
    }
    @EventHandler
    public void onCommandExecuted(PlayerCommandPreprocessEvent e){
        String plprefix = "&7StaffUtils &a&l\u00bb &r";
        Player p = e.getPlayer();
        if(main.getConfig().getBoolean("Settings.Freeze.Prevent.commands")){
            if(main.frozen.contains(p.getName())) {
                p.sendMessage(UChatColor.translate(plprefix + main.getConfig().getString("Messages.Freeze.Prevent-Commands")));
                // Cancelling stops the command from being dispatched after the message is sent.
                e.setCancelled(true);
            }
        }
    }
}
