/*
 * Runs a timed click-rate test on a named online player when an authorised player uses the
 * command. The command puts the target's UUID into the plugin's shared tested map with the value
 * 0.0. It then schedules a task 100 ticks later that reads the value stored under that UUID,
 * divides it by 5.0, reports the result to the sender and removes the entry. Anything that counts
 * clicks during those ticks must use that same map entry, so the entry has to stay in place until
 * the task runs.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.UChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class CPS implements CommandExecutor, Listener {

    private StaffUtils plugin;

    public CPS(StaffUtils plugin) {
		this.plugin = plugin;
    }

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String plprefix = this.plugin.getConfig().getString("Messages.prefix");
		String OnlyPlayer ="StaffUtils » Command executable only by players.";
		String noPerm = this.plugin.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());
		if(this.plugin.getConfig().getBoolean("Settings.CPS")) {
			try {
			if((sender instanceof Player)) {
				if(sender.hasPermission("staffutils.cpstest") || sender.hasPermission("staffutils.*")) {
					if(args.length > 0) {
						Player p = Bukkit.getPlayer(args[0]);
						if(p != null) {
							// The map key also acts as a lock. A second test on the same player
							// while one is pending gets the alreadyperforming message and does not
							// reset the count.
							if(!this.plugin.tested.containsKey(p.getUniqueId())) {
								this.plugin.tested.put(p.getUniqueId(), 0.0D);
								String startMsg = this.plugin.getConfig().getString("Messages.CPS.teststart");
								startMsg = startMsg.replace("%name%", p.getName());
								sender.sendMessage(UChatColor.translate(plprefix + startMsg));
								new BukkitRunnable() {public void run() {String msg = CPS.this.plugin.getConfig().getString("Messages.CPS.testend");
								msg = msg.replace("%name%", p.getName());
								// 100 ticks is five seconds at the server's 20 ticks per second,
								// so dividing by 5.0 gives clicks per second. For example, a
								// stored 35.0 is reported as 7.0.
								msg = msg.replace("%cps%", String.valueOf(CPS.this.plugin.tested.get(p.getUniqueId()) / 5.0D));
								sender.sendMessage(UChatColor.translate(plprefix + msg));
								CPS.this.plugin.tested.remove(p.getUniqueId());}}.runTaskLater(this.plugin, 100L);
							}else {sender.sendMessage(UChatColor.translate(plprefix + this.plugin.getConfig().getString("Messages.CPS.alreadyperforming")));}}else {sender.sendMessage(UChatColor.translate(plprefix + this.plugin.getConfig().getString("Messages.UserNotFound")));}}
					else {sender.sendMessage(UChatColor.translate(plprefix + "&7Use /cps <player>"));}}else {sender.sendMessage(UChatColor.translate(plprefix + noPerm));}}else {Bukkit.getConsoleSender().sendMessage(OnlyPlayer);}}catch(Exception e) {e.printStackTrace();
		}}else {sender.sendMessage(UChatColor.translate(plprefix + this.plugin.getConfig().getString("Messages.DisabledCMD")));}
		return true;}
    
}
