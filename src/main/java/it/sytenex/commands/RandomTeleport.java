/*
 * Handles the random-teleport command: it checks that the command is enabled in config.yml, that
 * the sender is a player and that the sender has permission. It then picks one other online player
 * at random, moves the sender to that player's location and tells them whose location it was. If
 * the sender is alone online, it sends a no-player message instead.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.UChatColor;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /randomplayerteleport teleports the sender to a random online player other than themselves.
 */
public class RandomTeleport implements CommandExecutor {

    private StaffUtils main;

    public RandomTeleport(StaffUtils main) {
        this.main = main;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String plprefix = this.main.getConfig().getString("Messages.prefix");
        // Fixed text that is neither read from config nor colour-translated, unlike the other
        // replies.
        String OnlyPlayer ="StaffUtils » Command executable only by players.";
        String noPerm = this.main.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());
        // Checks run in this order: enabled setting, then player, then permission, so a disabled
        // command refuses even a staffutils.* holder.
        if (this.main.getConfig().getBoolean("Settings.RandomTeleport")) {
			// A sender that is not a player gets no reply; the refusal goes to the server console
			// instead.
			if ((sender instanceof Player)) {
				if (sender.hasPermission("staffutils.randomteleport") || sender.hasPermission("staffutils.*")) {
					Player p = (Player) sender;
					// Works on a copy, so removing the sender leaves the server's own online
					// collection untouched.
					ArrayList<Player> others = new ArrayList<>(Bukkit.getOnlinePlayers());
					others.remove(p);
					if (others.isEmpty()) {
						p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.RandomPlayerTeleport.no-player")));
					} else {
						// nextInt(size) gives an index from 0 to size - 1; with three other
						// players, each has index 0, 1 or 2 with equal chance.
						Player target = others.get(new Random().nextInt(others.size()));
						p.teleport(target.getLocation());
						p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.RandomPlayerTeleport.message").replace("%randomplayername%", target.getName())));
					}
				} else {sender.sendMessage(UChatColor.translate(plprefix + noPerm));}
			} else {Bukkit.getConsoleSender().sendMessage(OnlyPlayer);}
		} else {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.DisabledCMD")));}
		// Always true, so Bukkit never sends the plugin.yml usage text.
		return true;}
}
