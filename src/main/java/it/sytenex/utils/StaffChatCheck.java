/*
 * Moves chat from players toggled into staff chat to staff only. The message is built from the
 * configured StaffChat prefix template. It is sent to each online player holding the receive
 * permission, the staffchat wildcard or the global wildcard.
 */
package it.sytenex.utils;

import it.sytenex.StaffUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class StaffChatCheck implements Listener {

    private StaffUtils main;

    public StaffChatCheck(StaffUtils main) {
        this.main = main;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e){
        Player p = e.getPlayer();
        // Every chat message from a player in inStaffChat, matched by name, is redirected to staff
        // chat.
        if(main.inStaffChat.contains(p.getName())) {
            for (Player pl : Bukkit.getOnlinePlayers()) {
                if (pl.hasPermission("staffutils.staffchat.receive") || pl.hasPermission("staffutils.staffchat.*") || pl.hasPermission("staffutils.*")) {
                    // The message is substituted before translation, so & colour codes typed by
                    // the sender are rendered too.
                    pl.sendMessage(UChatColor.translate(main.getConfig().getString("Messages.StaffChat.prefix").replace("%player%", p.getName()).replace("%message%", e.getMessage())));
                }
            }
            // Cancelling stops the original message from also reaching public chat.
            e.setCancelled(true);
        }
    }
}
