/*
 * Answers /staffutils with the plug-in's name and version from its description, plus a hint line.
 * It answers "reload" with a config reload when the sender has permission. It has no enabled
 * switch and no player check, so the console can reload.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.UChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /staffutils tells the plug-in's name and version; /staffutils reload reads config.yml again.
 */
public class StaffUtilsCommand implements CommandExecutor {

    private StaffUtils main;

    public StaffUtilsCommand(StaffUtils main) {
        this.main = main;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String plprefix = this.main.getConfig().getString("Messages.prefix");
        String noPerm = this.main.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());
        // Matches "reload" in any case; any other first argument, or none, shows the info lines.
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
			if (sender.hasPermission("staffutils.reload") || sender.hasPermission("staffutils.*")) {
				this.main.reloadConfig();
				// Reads the prefix again after reloadConfig, so the confirmation already uses the
				// new prefix; plprefix still holds the old one.
				sender.sendMessage(UChatColor.translate(this.main.getConfig().getString("Messages.prefix") + "&7Config reloaded."));
			} else {sender.sendMessage(UChatColor.translate(plprefix + noPerm));}
		} else {
			// Name and version come from plugin.yml through the description, for example
			// "StaffUtils v1.0" in the test.
			sender.sendMessage(UChatColor.translate(plprefix + "&7" + this.main.getDescription().getName() + " v" + this.main.getDescription().getVersion()));
			sender.sendMessage(UChatColor.translate(plprefix + "&7/staffutils reload"));
		}
		return true;}
}
