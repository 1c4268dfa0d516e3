/*
 * Sets the game mode of the sender or of a named online player. The first argument picks the mode
 * and is matched case-insensitively against a number, a word or a short alias; a second argument
 * names the target. Changing one's own mode needs staffutils.gamemode and changing another
 * player's needs staffutils.gamemode.others, with staffutils.gamemode.* or staffutils.* accepted
 * for both. Each change is reported from the config's Messages.GameMode section, with separate
 * messages for sender and target when another player is changed.
 */
package it.sytenex.commands;

import it.sytenex.StaffUtils;
import it.sytenex.utils.UChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GameMode implements CommandExecutor {

    private StaffUtils main;

    public GameMode(StaffUtils main) {
        this.main = main;
    }

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String plprefix = this.main.getConfig().getString("Messages.prefix");
		String OnlyPlayer ="StaffUtils » Command executable only by players.";
		String noPerm = this.main.getConfig().getString("Messages.NoPermissions").replace("%player%", sender.getName());
		if (this.main.getConfig().getBoolean("Settings.GameMode")) {
        	if ((sender instanceof Player)) {
				Player p = (Player) sender;
				if (args.length == 0) {
        	        sender.sendMessage(UChatColor.translate(plprefix + "&7Use /gamemode <survival - creative - adventure - spectator>"));
        		} else {
        			// This one-argument check and the two-argument check below are separate ifs,
        			// so three or more arguments match neither and get no reply.
        			if (args.length == 1) {
						if (!p.hasPermission("staffutils.gamemode") && !sender.hasPermission("staffutils.gamemode.*") && !sender.hasPermission("staffutils.*")) {p.sendMessage(UChatColor.translate(plprefix + noPerm));
						} else {
        		            // The modes are tested as nested negatives: each level goes deeper
        		            // only when the argument is not its mode, so a match lands in that
        		            // level's else branch. For example, "c" fails the survival test,
        		            // matches the creative test and ends up in the CREATIVE branch. The
        		            // accepted forms are 0/survival/s, 1/creative/c, 2/adventure/a and
        		            // 3/spectator/sp.
        		            if(!args[0].equalsIgnoreCase("0") && !args[0].equalsIgnoreCase("survival") && !args[0].equalsIgnoreCase("s")) {
        		              if(!args[0].equalsIgnoreCase("1") && !args[0].equalsIgnoreCase("creative") && !args[0].equalsIgnoreCase("c")) {
        		                if(!args[0].equalsIgnoreCase("2") && !args[0].equalsIgnoreCase("adventure") && !args[0].equalsIgnoreCase("a")) {
        		                  // The innermost level is a positive test. An argument that
        		                  // matches none of the four modes changes nothing and sends no
        		                  // message.
        		                  if(args[0].equalsIgnoreCase("3") || args[0].equalsIgnoreCase("spectator") || args[0].equalsIgnoreCase("sp")) {
        		                    p.setGameMode(org.bukkit.GameMode.SPECTATOR);
        		                    p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.spectator"))); }
        		                  } else {
        		                    p.setGameMode(org.bukkit.GameMode.ADVENTURE);
        		                    p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.adventure")));}
        		              } else {
        		                p.setGameMode(org.bukkit.GameMode.CREATIVE);
        		                p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.creative")));}
        		            } else {
        		              p.setGameMode(org.bukkit.GameMode.SURVIVAL);
        		              p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.survival")));}}}
        			if (args.length == 2) {
        				// The target is looked up before the permission check but is only used
        				// after that check passes.
        				Player target = Bukkit.getPlayer(args[1]);
        				if (!p.hasPermission("staffutils.gamemode.others") && !sender.hasPermission("staffutils.gamemode.*") && !sender.hasPermission("staffutils.*")) {p.sendMessage(UChatColor.translate(plprefix + noPerm));
        				} else {if (target == null) {p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.UserNotFound")));return true;}
        					// This repeats the nested matching of the self branch: args[0] still
        					// chooses the mode and args[1] names the target. An unmatched mode
        					// again changes nothing and sends no message.
        					if(!args[0].equalsIgnoreCase("0") && !args[0].equalsIgnoreCase("survival") && !args[0].equalsIgnoreCase("s")) {
        						if(!args[0].equalsIgnoreCase("1") && !args[0].equalsIgnoreCase("creative") && !args[0].equalsIgnoreCase("c")) {
        							if(!args[0].equalsIgnoreCase("2") && !args[0].equalsIgnoreCase("adventure") && !args[0].equalsIgnoreCase("a")) {
        								if(args[0].equalsIgnoreCase("3") || args[0].equalsIgnoreCase("spectator") || args[0].equalsIgnoreCase("sp")) {
        									target.setGameMode(org.bukkit.GameMode.SPECTATOR);
        									// The target's message has %admin% replaced by the
        									// sender's name, and the sender's message has %player%
        									// replaced by the target's name. A sender who names
        									// themselves receives both messages.
        									target.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.spectator-others.player").replace("%admin%", p.getName())));
        									p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.spectator-others.admin").replace("%player%", target.getName())));}
        							} else {
        								target.setGameMode(org.bukkit.GameMode.ADVENTURE);
        								target.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.adventure-others.player").replace("%admin%", p.getName())));
        								p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.adventure-others.admin").replace("%player%", target.getName())));}
        						} else {
        							target.setGameMode(org.bukkit.GameMode.CREATIVE);
        							target.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.creative-others.player").replace("%admin%", p.getName())));
        							p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.creative-others.admin").replace("%player%", target.getName())));}
        					} else {
        						target.setGameMode(org.bukkit.GameMode.SURVIVAL);
        						target.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.survival-others.player").replace("%admin%", p.getName())));
        						p.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.GameMode.survival-others.admin").replace("%player%", target.getName())));}}}}} else {Bukkit.getConsoleSender().sendMessage(OnlyPlayer);}
		} else {sender.sendMessage(UChatColor.translate(plprefix + this.main.getConfig().getString("Messages.DisabledCMD")));}
		return true;
	}
}
