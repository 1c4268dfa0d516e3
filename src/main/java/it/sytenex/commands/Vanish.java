/*
 * Toggles whether the sending player is hidden. Membership in the static vanished list decides the
 * direction. On each toggle, every other player who is online at that moment is told to hide or
 * show the sender, and the list is then updated. The constructor registers a PlayerQuitListener
 * that receives this instance, and the vanish test shows that quitting removes the player from the
 * list.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.PlayerQuitListener;
import it.sytenex.utils.UChatColor;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /vanish hides the sender from every other online player, or shows them again.
 */
public class Vanish implements CommandExecutor {

    /**
     * Static and holds Player objects, so any code can read it and it is shared by every Vanish
     * instance.
     */
    public static ArrayList<Player> vanished = new ArrayList<>();
    private StaffUtils main;

    public Vanish(StaffUtils main) {
        this.main = main;
        // Each Vanish instance registers its own quit listener, so constructing it twice would
        // register two.
        main.getServer().getPluginManager().registerEvents(new PlayerQuitListener(this), main);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String plprefix = this.main.getConfig().getString("Messages.prefix");
        String OnlyPlayer ="StaffUtils » Command executable only by players.";
        String noPerm = this.main.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());
        if (this.main.getConfig().getBoolean("Settings.Vanish")) {
			if ((sender instanceof Player)) {
				if (sender.hasPermission("staffutils.vanish") || sender.hasPermission("staffutils.*")) {
					Player p = (Player) sender;
					// The list holds the current state: absent means the sender is hiding now,
					// present means they are showing again.
					boolean hide = !vanished.contains(p);
					for (Player other : Bukkit.getOnlinePlayers()) {
						// Skips the sender, who always sees themself.
						if (other != p) {
							// Bukkit records hides per plugin, so showPlayer here undoes only this
							// plugin's hidePlayer.
							if (hide) other.hidePlayer(this.main, p); else other.showPlayer(this.main, p);
						}
					}
					if (hide) {
						// The list changes after the loop, and the reply that follows uses the
						// enable or disable message with %player% replaced.
						vanished.add(p);
						p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Vanish.enable").replace("%player%", p.getName())));
					} else {
						vanished.remove(p);
						p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.Vanish.disable").replace("%player%", p.getName())));
					}
				} else {sender.sendMessage(UChatColor.translate(plprefix + noPerm));}
			} else {Bukkit.getConsoleSender().sendMessage(OnlyPlayer);}
		} else {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.DisabledCMD")));}
		return true;}
}
