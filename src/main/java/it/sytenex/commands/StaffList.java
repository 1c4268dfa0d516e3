/*
 * Lists online staff for a player who runs /stafflist. The same checks as the other commands come
 * first: config switch, player sender, then permission. The names come from OnlineStaff for this
 * sender. An empty result gives the configured no-staff message; otherwise the prefixed header
 * comes first, then one line per name.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.OnlineStaff;
import it.sytenex.utils.UChatColor;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /stafflist sends the online staff that OnlineStaff finds for the sender, one a line.
 */
public class StaffList implements CommandExecutor {

    private StaffUtils main;

    public StaffList(StaffUtils main) {
        this.main = main;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String plprefix = this.main.getConfig().getString("Messages.prefix");
        String OnlyPlayer ="StaffUtils » Command executable only by players.";
        String noPerm = this.main.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());
        if (this.main.getConfig().getBoolean("Settings.StaffList")) {
			if ((sender instanceof Player)) {
				if (sender.hasPermission("staffutils.stafflist") || sender.hasPermission("staffutils.*")) {
					// The result depends on who asks: the vanish test shows a vanished staffer
					// missing for one sender and listed for a sender with
					// staffutils.stafflist.see.
					ArrayList<String> staff = OnlineStaff.getStaff(sender);
					if (staff.isEmpty()) {
						sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.StaffList.nostaff")));
					} else {
						sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.StaffList.header")));
						// Entries get no prefix but are still colour-translated, so each name
						// carries its own codes, such as "&7Bob&r" in the staff list test.
						for (String name : staff) sender.sendMessage(UChatColor.translate(name));
					}
				} else {sender.sendMessage(UChatColor.translate(plprefix + noPerm));}
			} else {Bukkit.getConsoleSender().sendMessage(OnlyPlayer);}
		} else {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.DisabledCMD")));}
		return true;}
}
