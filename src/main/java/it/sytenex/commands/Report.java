/*
 * Handles /report: it passes the report on to every online player who holds the receive permission
 * or staffutils.*. Before sending, it checks the config switch, that the sender is a player, the
 * sender's permission and that there are at least two arguments. The first argument must name an
 * online player other than the sender, and the remaining words become the reason. Refusals use
 * config messages. The report line itself has fixed colours, and only its prefix comes from
 * config.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.UChatColor;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /report <player> <reason...> sends the report to every online player with
 * staffutils.report.receive or staffutils.*.
 */
public class Report implements CommandExecutor {

    private StaffUtils main;

    public Report(StaffUtils main) {
        this.main = main;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String plprefix = this.main.getConfig().getString("Messages.prefix");
        String OnlyPlayer ="StaffUtils » Command executable only by players.";
        String noPerm = this.main.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());
        if (this.main.getConfig().getBoolean("Settings.Report")) {
			if ((sender instanceof Player)) {
				if (sender.hasPermission("staffutils.report") || sender.hasPermission("staffutils.*")) {
					// Needs a target and at least one reason word: "/report Carl" gets the usage
					// line, while "/report Carl spam" passes.
					if (args.length < 2) {
						sender.sendMessage(UChatColor.translate(plprefix + "&7Use /report <player> <reason>"));
						return true;
					}
					Player target = Bukkit.getPlayer(args[0]);
					if (target == null) {
						sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.UserNotFound")));
					} else if (target == sender) {
						sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Report.yourself")));
					} else {
						// Joins arguments 1 to the end with single spaces: "Carl spam bot" gives
						// the reason "spam bot".
						String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
						// The sender gets the report too if they hold a receive permission; the
						// target is told only if they hold one.
						for (Player pl : Bukkit.getOnlinePlayers()) {
							if (pl.hasPermission("staffutils.report.receive") || pl.hasPermission("staffutils.*")) {
								pl.sendMessage(UChatColor.translate(plprefix + "&b" + sender.getName() + " &7reported &b" + target.getName() + "&7: " + reason));
							}
						}
						// Sent even when no online player held a receive permission.
						sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Report.success")));
					}
				} else {sender.sendMessage(UChatColor.translate(plprefix + noPerm));}
			} else {Bukkit.getConsoleSender().sendMessage(OnlyPlayer);}
		} else {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.DisabledCMD")));}
		return true;}
}
