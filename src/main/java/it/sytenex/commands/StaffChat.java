/*
 * Toggles whether the sending player's chat goes to staff chat by adding or removing their name in
 * the plugin's shared inStaffChat collection. The chat listener reads that collection. Like the
 * other commands, it first checks the config switch, that the sender is a player and the sender's
 * permission, and each outcome replies with a configured message.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.UChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /staffchat toggles the sender's name in plugin.inStaffChat, whose chat StaffChatCheck routes to staff.
 */
public class StaffChat implements CommandExecutor {

    private StaffUtils main;

    public StaffChat(StaffUtils main) {
        this.main = main;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String plprefix = this.main.getConfig().getString("Messages.prefix");
        String OnlyPlayer ="StaffUtils » Command executable only by players.";
        String noPerm = this.main.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());
        if (this.main.getConfig().getBoolean("Settings.StaffChat")) {
			if ((sender instanceof Player)) {
				// Accepts staffutils.staffchat.* as well as the plain node and staffutils.*.
				if (sender.hasPermission("staffutils.staffchat") || sender.hasPermission("staffutils.staffchat.*") || sender.hasPermission("staffutils.*")) {
					// Keyed by player name. Checking contains before add keeps at most one entry
					// per name, so a second call always toggles off.
					if (this.main.inStaffChat.contains(sender.getName())) {
						this.main.inStaffChat.remove(sender.getName());
						sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.StaffChat.toggleOff")));
					} else {
						// Only this state is stored; the staff chat test shows that a toggled-on
						// player's plain chat then reaches receivers alone.
						this.main.inStaffChat.add(sender.getName());
						sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.StaffChat.toggleOn")));
					}
				} else {sender.sendMessage(UChatColor.translate(plprefix + noPerm));}
			} else {Bukkit.getConsoleSender().sendMessage(OnlyPlayer);}
		} else {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.DisabledCMD")));}
		return true;}
}
