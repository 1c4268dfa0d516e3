/*
 * Opens a named online player's inventory for an authorised player to view. After the permission
 * and argument checks, the sender's view is opened on the target's PlayerInventory. The sender's
 * UUID is then added to the shared set returned by InvSeeListener.getNoClick(). Targeting oneself
 * is refused with the OwnInv message.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.InvSeeListener;
import it.sytenex.utils.UChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class Invsee implements CommandExecutor {

    private StaffUtils main;

    public Invsee(StaffUtils main) {
        this.main = main;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String plprefix = this.main.getConfig().getString("Messages.prefix");
        String OnlyPlayer ="StaffUtils » Command executable only by players.";
        String noPerm = this.main.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());
        if (this.main.getConfig().getBoolean("Settings.InvSee")) {
        	if (!(sender instanceof Player)) {
        		Bukkit.getConsoleSender().sendMessage(OnlyPlayer);
        	}else {
				Player p = (Player) sender;
				if (!p.hasPermission("staffutils.invsee") && !p.hasPermission("staffutils.*")) {
					p.sendMessage(UChatColor.translate(plprefix + noPerm)); 
				}else {
					// Zero arguments and more than one argument both fall back to the usage line;
					// only exactly one argument names a target.
					if (args.length == 0) {
						p.sendMessage(UChatColor.translate(plprefix + "&7Use /invsee <player>"));
					}else {
						if (args.length == 1) {
							Player target = Bukkit.getPlayer(args[0]);
							if (target != null) {
								PlayerInventory inventory = target.getInventory();
								// A player who names themselves is refused instead of having their
								// own inventory opened as a second view.
								if (target == sender) { 
									p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.InvSee.OwnInv")));
								}else {
									p.openInventory(inventory);
									// The UUID is added only on this path, so failed lookups,
									// self-targets and refused senders leave the getNoClick() set
									// unchanged.
									InvSeeListener.getNoClick().add(p.getUniqueId());
				        			p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.InvSee.WatchInv").replace("%player%", target.getName())));
				        		}
							}else {
								p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.UserNotFound")));
								}
						}else {
								p.sendMessage(UChatColor.translate(plprefix + "&7Use /invsee <player>"));
							}
						}
					}
				}

		} else {
                sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.DisabledCMD")));
            }
        return true;
        }
    }
