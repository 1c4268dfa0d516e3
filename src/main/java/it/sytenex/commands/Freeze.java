/*
 * Toggles whether a named online player is in the plugin's shared frozen collection, which is
 * keyed by player name. An authorised player issues the command, and immune targets are refused. A
 * name already present is removed and an absent one is added. Both the sender and the target are
 * then told which way the toggle went, using the config's Messages.Freeze enable or disable pair.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.UChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Freeze implements CommandExecutor {

    private StaffUtils main;

    public Freeze(StaffUtils main) {
        this.main = main;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String plprefix = this.main.getConfig().getString("Messages.prefix");
        String OnlyPlayer ="StaffUtils » Command executable only by players.";
        String noPerm = this.main.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());
        if (this.main.getConfig().getBoolean("Settings.FreezeCMD")) {
			if ((sender instanceof Player)) {
				if (sender.hasPermission("staffutils.freeze") || sender.hasPermission("staffutils.*")) {
					if (args.length == 0) {
						sender.sendMessage(UChatColor.translate(plprefix + "&7Use /freeze <player>"));
						return true;
        			}
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if (target == null) {
						sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.UserNotFound")));
						return true;
        			}
					// The immunity check comes before the toggle. A player holding
					// staffutils.freeze.immune can therefore be neither frozen nor unfrozen by
					// this command, even if their name is already in the collection.
					if(target.hasPermission("staffutils.freeze.immune")) {
						sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Freeze.immune")));
					}else {
						// Membership is checked by name string, so an entry follows the player's
						// name rather than their UUID.
						if (this.main.frozen.contains(target.getName())) {
							this.main.frozen.remove(target.getName());
							sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Freeze.disable.admin")));
							target.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Freeze.disable.player")));
							// Returning here stops the add below from freezing again a player who
							// was just released.
							return true;
						}
						this.main.frozen.add(target.getName());
						sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Freeze.enable.admin")));
						target.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Freeze.enable.player")));
					}
        		} else {sender.sendMessage(UChatColor.translate(plprefix + noPerm));}
        	} else {Bukkit.getConsoleSender().sendMessage(OnlyPlayer);}
        } else {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.DisabledCMD")));}
	return true;}
	}
