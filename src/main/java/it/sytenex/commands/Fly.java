/*
 * Toggles whether a player may fly, either the sender or a named online player. The number of
 * arguments picks the mode. With none, the sender is toggled under staffutils.fly; with one, the
 * named player is toggled under staffutils.fly.others; either mode also accepts staffutils.* or
 * staffutils.fly.*. Each toggle reads getAllowFlight, writes its inverse, and reports enable or
 * disable from the config's Messages.Fly section.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.UChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Fly implements CommandExecutor {

    private StaffUtils main;

    public Fly(StaffUtils main) {
        this.main = main;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String plprefix = this.main.getConfig().getString("Messages.prefix");
        String OnlyPlayer ="StaffUtils » Command executable only by players.";
        String noPerm = this.main.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());
        if (this.main.getConfig().getBoolean("Settings.Fly")) {
          if ((sender instanceof Player)) {
				// The two argument-count checks are separate ifs, not an else chain. With two or
				// more arguments neither runs, and the command ends with no reply.
				if (args.length == 0) {
					if (!sender.hasPermission("staffutils.fly") && !sender.hasPermission("staffutils.*") && !sender.hasPermission("staffutils.fly.*")) {sender.sendMessage(UChatColor.translate(plprefix + noPerm));
				} else {Player player = (Player) sender;
					if (player.getAllowFlight()) {player.setAllowFlight(false);sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Fly.disable")));} else {player.setAllowFlight(true);sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Fly.enable")));}}}
				if (args.length == 1) {
					if (!sender.hasPermission("staffutils.fly.others") && !sender.hasPermission("staffutils.*") && !sender.hasPermission("staffutils.fly.*")) {sender.sendMessage(UChatColor.translate(plprefix + noPerm));
		          		} else {Player player = Bukkit.getPlayer(args[0]);
		            		// Bukkit.getPlayer only finds online players, so an offline or
		            		// misspelled name leads to UserNotFound.
		            		if (player == null) {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.UserNotFound")));} else {
			              		if (player.getAllowFlight()) {player.setAllowFlight(false);
			              		// Naming oneself counts as a self-toggle, so only the plain
			              		// disable message is sent and the player isn't told twice.
			              		// Otherwise the sender gets disable-others with %player% replaced
			              		// by the target's name, and the target gets the plain disable
			              		// message.
			              		if (sender == player) {player.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Fly.disable")));} else {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Fly.disable-others").replace("%player%", player.getName())));
				                  			player.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Fly.disable")));}} else {
				  				player.setAllowFlight(true);
				  				// Enabling follows the same split: a self-target gets one enable
				  				// message, otherwise the sender gets enable-others and the target
				  				// gets enable.
				  				if (sender == player) {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Fly.enable")));} else {
			                  		sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Fly.enable-others").replace("%player%", player.getName())));
			                  		player.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Fly.enable")));}}}}}} else {Bukkit.getConsoleSender().sendMessage(OnlyPlayer);}} else {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.DisabledCMD")));
          }return true;
    }
}
