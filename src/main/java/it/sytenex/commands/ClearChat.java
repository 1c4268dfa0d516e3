/*
 * Clears chat for everyone: a permitted player's command broadcasts 100 empty lines, then the
 * configured clear message with %player% replaced by the sender's name.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.UChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChat implements CommandExecutor {

    private StaffUtils main;

    public ClearChat(StaffUtils main) {
        this.main = main;
    }

    @SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String plprefix = this.main.getConfig().getString("Messages.prefix");
        String OnlyPlayer ="StaffUtils » Command executable only by players.";
        String noPerm = this.main.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());

        // The message is read and filled in before the settings check, so it is built even on the
        // disabled or refused paths, where it is never sent.
        String clearMessage = this.main.getConfig().getString("Messages.ClearChat.message");
        clearMessage = clearMessage.replace("%player%", sender.getName());
        if (this.main.getConfig().getBoolean("Settings.ClearChat")) {
			if ((sender instanceof Player)) {
				if ((sender.hasPermission("staffutils.clearchat")) || (sender.hasPermission("staffutils.*"))) {
					// One hundred blank broadcasts push earlier lines out of each client's visible
					// chat area before the notice appears at the bottom.
					for (int i = 0; i < 100; i++)
						Bukkit.broadcastMessage("");
          			Bukkit.broadcastMessage(UChatColor.translate(clearMessage));
				} else {sender.sendMessage(UChatColor.translate(plprefix + noPerm));}
			} else {Bukkit.getConsoleSender().sendMessage(OnlyPlayer);}
		} else {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.DisabledCMD")));}
		return true;}
}
