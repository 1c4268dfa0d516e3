/*
 * Builds colour-coded names of online staff as seen by a sender. A player counts as staff if they
 * are op or hold stafflist.user or stafflist.staff. The checks run in that order as an else-if
 * chain, so each player is added at most once. Vanished staff get the &f colour and are listed
 * only if the sender has stafflist.see; visible staff get &7.
 */
package it.sytenex.utils;

import it.sytenex.commands.Vanish;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class OnlineStaff {

    static FileConfiguration config;

    public static ArrayList<String> getStaff(CommandSender sender){

        String staffNameColor,vanishedNameColor;
        staffNameColor = "&7";
        vanishedNameColor = "&f";
        ArrayList<String> staff = new ArrayList<String>();
        for (Player player: Bukkit.getServer().getOnlinePlayers()){
            if(player.isOp()){
                if(!(Vanish.vanished.contains(player))) staff.add(staffNameColor + player.getName());
                else if(sender.hasPermission("staffutils.stafflist.see")) staff.add(vanishedNameColor + player.getName());
            }else if(player.hasPermission("staffutils.stafflist.user")){
                // Only this branch appends a reset code, and it is already translated, while the
                // name colour stays a raw & code.
                if(!(Vanish.vanished.contains(player))) staff.add(staffNameColor + player.getName() + UChatColor.translate("&r"));
                else if(sender.hasPermission("staffutils.stafflist.see")) staff.add(vanishedNameColor + player.getName() + UChatColor.translate("&r"));
            }else if(player.hasPermission("staffutils.stafflist.staff")) {
                if(!(Vanish.vanished.contains(player))) staff.add(staffNameColor + player.getName());
                else if (sender.hasPermission("staffutils.stafflist.see")) staff.add(vanishedNameColor + player.getName());
            }
        }
        return staff;
    }
}
