/*
 * Bootstraps the plugin. On enable it stores itself in a static field, seeds config defaults and
 * writes them to disk, binds each command name to its executor, registers the event listeners, and
 * finally starts the update check. Every executor and listener is constructed with this instance,
 * and the public collections on it are the state they can share. Update reaches the running
 * instance only through the static getPlugin accessor, so that field has to be set before anything
 * calls it.
 */
package it.sytenex;

import it.sytenex.commands.CPS;
import it.sytenex.commands.ClearChat;
import it.sytenex.commands.Fly;
import it.sytenex.commands.Freeze;
import it.sytenex.commands.GameMode;
import it.sytenex.commands.Invsee;
import it.sytenex.commands.RandomTeleport;
import it.sytenex.commands.Report;
import it.sytenex.commands.StaffChat;
import it.sytenex.commands.StaffList;
import it.sytenex.commands.StaffUtilsCommand;
import it.sytenex.commands.Vanish;
import it.sytenex.utils.CPSCheck;
import it.sytenex.utils.FreezeCheck;
import it.sytenex.utils.InvSeeListener;
import it.sytenex.utils.StaffChatCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class StaffUtils extends JavaPlugin {

    /**
     * These three collections are public so that the handlers built with this instance can reach
     * them; nothing in this class reads or writes them. The two lists hold plain strings, so
     * lookups are linear and an ArrayList accepts the same name twice.
     */
    public ArrayList<String> frozen = new ArrayList<>();
    public ArrayList<String> inStaffChat = new ArrayList<>();
    /**
     * Unlike the two lists above, this map is keyed by player UUID rather than by a string, and it
     * holds one Double per entry.
     */
    public HashMap<UUID, Double> tested = new HashMap<>();

    /**
     * Static copy of the running instance, assigned at the top of onEnable; it stays null until
     * then, so getPlugin returns null if it is called any earlier.
     */
    public static JavaPlugin plugin;

    @Override
    public void onEnable() {

        // Must come first, because Update.run and the tasks it schedules obtain the plugin through
        // getPlugin.
        plugin = this;

        // Config defaults are seeded before commands and listeners are wired up, so any key they
        // read already exists in the loaded config.
        ConfLoad();
        CMDLoad();
        ListenerLoad();

        getLogger().info("StaffUtils enabled.");
        // Runs last so that the config, including Settings.update-checker, is already populated;
        // run returns at once when that setting is false.
        Update.run();

    }

    @Override
    public void onDisable() {
        getLogger().info("StaffUtils disabled.");
    }

    /**
     * Bukkit's getCommand looks each name up among the commands declared for this plugin in
     * plugin.yml, so the strings here must match that file. Each executor receives this instance
     * for access to the config and the shared state.
     */
    public void CMDLoad() {
        getCommand("staffutils").setExecutor(new StaffUtilsCommand(this));

        getCommand("clearchat").setExecutor(new ClearChat(this));
        getCommand("vanish").setExecutor(new Vanish(this));
        getCommand("stafflist").setExecutor(new StaffList(this));
        getCommand("report").setExecutor(new Report(this));
        getCommand("fly").setExecutor(new Fly(this));
        getCommand("gamemode").setExecutor(new GameMode(this));
        getCommand("randomplayerteleport").setExecutor(new RandomTeleport(this));
        getCommand("staffchat").setExecutor(new StaffChat(this));
        getCommand("freeze").setExecutor(new Freeze(this));
        getCommand("cps").setExecutor(new CPS(this));
        getCommand("invsee").setExecutor(new Invsee(this));
    }

    /**
     * The Update listener's join handler reads static fields that Update.run fills, so a join
     * notice can only appear after run's async check has completed.
     */
    public void ListenerLoad() {
        getServer().getPluginManager().registerEvents(new FreezeCheck(this), this);
        getServer().getPluginManager().registerEvents(new StaffChatCheck(this), this);
        getServer().getPluginManager().registerEvents(new CPSCheck(this), this);
        getServer().getPluginManager().registerEvents(new InvSeeListener(this), this);
        getServer().getPluginManager().registerEvents(new Update(), this);
    }

    /**
     * addDefault only stores defaults in memory. With copyDefaults(true), saveConfig at the end
     * writes every default that config.yml lacks and keeps any value a server owner already set.
     */
    public void ConfLoad() {
        getConfig().options().copyDefaults(true);

        // Message paths are held in locals only to shorten the addDefault calls below. Dots
        // separate nested YAML sections, so Messages.Freeze.enable.admin is the key admin under
        // enable, under Freeze, under Messages.
        String prefix = "Messages.prefix";
        String noperm = "Messages.NoPermissions";
        String usernotfound = "Messages.UserNotFound";
        String disabledcmd = "Messages.DisabledCMD";
        String clearchat = "Messages.ClearChat.message";
        String cpstestalready = "Messages.CPS.alreadyperforming";
        String cpsteststart = "Messages.CPS.teststart";
        String cpstestend = "Messages.CPS.testend";
        String flyon = "Messages.Fly.enable";
        String flyoff = "Messages.Fly.disable";
        String flyonother = "Messages.Fly.enable-others";
        String flyoffother = "Messages.Fly.disable-others";
        String freezeimmune = "Messages.Freeze.immune";
        String freezeadmin = "Messages.Freeze.enable.admin";
        String unfreezeadmin = "Messages.Freeze.disable.admin";
        String freezeplayer = "Messages.Freeze.enable.player";
        String unfreezeplayer = "Messages.Freeze.disable.player";
        String freezepreventchat = "Messages.Freeze.Prevent-Chat";
        String freezepreventcommands = "Messages.Freeze.Prevent-Commands";
        String gamemodesurvival = "Messages.GameMode.survival";
        String gamemodecreative = "Messages.GameMode.creative";
        String gamemodeadventure = "Messages.GameMode.adventure";
        String gamemodespectator = "Messages.GameMode.spectator";
        String gamemodesurvivalothersadmin = "Messages.GameMode.survival-others.admin";
        String gamemodecreativeothersadmin = "Messages.GameMode.creative-others.admin";
        String gamemodeadventureothersadmin = "Messages.GameMode.adventure-others.admin";
        String gamemodespectatorothersadmin = "Messages.GameMode.spectator-others.admin";
        String gamemodesurvivalothersplayer = "Messages.GameMode.survival-others.player";
        String gamemodecreativeothersplayer = "Messages.GameMode.creative-others.player";
        String gamemodeadventureothersplayer = "Messages.GameMode.adventure-others.player";
        String gamemodespectatorothersplayer = "Messages.GameMode.spectator-others.player";
        String randompteleport = "Messages.RandomPlayerTeleport.message";
        String randompteleportnoplayer = "Messages.RandomPlayerTeleport.no-player";
        String reportsuccess = "Messages.Report.success";
        String reportyourself = "Messages.Report.yourself";
        String staffchatprefix = "Messages.StaffChat.prefix";
        String staffchaton = "Messages.StaffChat.toggleOn";
        String staffchatoff = "Messages.StaffChat.toggleOff";
        String stafflistheader = "Messages.StaffList.header";
        String stafflistnostaff = "Messages.StaffList.nostaff";
        String vanishon = "Messages.Vanish.enable";
        String vanishoff = "Messages.Vanish.disable";
        String invseeyourself = "Messages.InvSee.OwnInv";
        String invseewatch = "Messages.InvSee.WatchInv";

        //Settings
        getConfig().addDefault("Settings.ClearChat", true);
        // Every feature toggle defaults to true, so a new config.yml starts with all features on.
        // The freeze toggle needs a key other than Freeze, because Settings.Freeze is already a
        // section holding the Prevent.* flags.
        getConfig().addDefault("Settings.CPS", true);
        getConfig().addDefault("Settings.Fly", true);
        getConfig().addDefault("Settings.FreezeCMD", true);
        getConfig().addDefault("Settings.GameMode", true);
        getConfig().addDefault("Settings.InvSee", true);
        getConfig().addDefault("Settings.RandomTeleport", true);
        getConfig().addDefault("Settings.Report", true);
        getConfig().addDefault("Settings.StaffChat", true);
        getConfig().addDefault("Settings.StaffList", true);
        getConfig().addDefault("Settings.Vanish", true);
        getConfig().addDefault("Settings.Freeze.Prevent.chat", true);
        getConfig().addDefault("Settings.Freeze.Prevent.move", true);
        getConfig().addDefault("Settings.Freeze.Prevent.commands", true);
        // Read by Update.run; when it is false, the remote check, the console notice and the join
        // notices are all skipped.
        getConfig().addDefault("Settings.update-checker", true);

        //Messages
        getConfig().addDefault(prefix, "&7StaffUtils &a&l\u00bb &r");
        // Texts use & colour codes and %...% placeholders, which stay literal here. Update.getMsg
        // puts the prefix above in front of its own text before UChatColor.translate runs on the
        // whole string.
        getConfig().addDefault(noperm, "&c%player%, you don't have permission to run this command!");
        getConfig().addDefault(usernotfound, "&7User not found!");
        getConfig().addDefault(disabledcmd, "&cThis command is disabled! Enable it in config.yml.");
        getConfig().addDefault(clearchat, "&7%player% cleaned the chat!");
        getConfig().addDefault(cpstestalready, "&7This player is already performing a CPS test.");
        getConfig().addDefault(cpsteststart, "&7You have started a CPS test for &b%name%");
        getConfig().addDefault(cpstestend, "&7User &b%name% &7completed the test with &b%cps% &7clicks.");
        getConfig().addDefault(flyon, "&7Fly enabled!");
        getConfig().addDefault(flyoff, "&7Fly disabled!");
        getConfig().addDefault(flyonother, "&7You have enabled the &b%player% &7fly.");
        getConfig().addDefault(flyoffother, "&7You have disabled the &b%player% &7fly.");
        getConfig().addDefault(freezeimmune, "&7This player is immune to freezing.");
        getConfig().addDefault(freezeadmin, "&7User freezed!");
        getConfig().addDefault(unfreezeadmin, "&7User unfreezed!");
        getConfig().addDefault(freezeplayer, "&7You have been frozen!");
        getConfig().addDefault(unfreezeplayer, "&7You have been unfrozen!");
        getConfig().addDefault(freezepreventchat, "&cYou can't use chat when you're frozen!");
        getConfig().addDefault(freezepreventcommands, "&cYou can't run commands when you're frozen!");
        getConfig().addDefault(gamemodesurvival, "&7GameMode updated to &bsurvival&7.");
        getConfig().addDefault(gamemodecreative, "&7GameMode updated to &bcreative&7.");
        getConfig().addDefault(gamemodeadventure, "&7GameMode updated to &badventure&7.");
        getConfig().addDefault(gamemodespectator, "&7GameMode updated to &bspectator&7.");
        getConfig().addDefault(gamemodesurvivalothersadmin, "&7You have set the GameMode of &b%player% &7to &bsurvival&7.");
        getConfig().addDefault(gamemodecreativeothersadmin, "&7You have set the GameMode of &b%player% &7to &bcreative&7.");
        getConfig().addDefault(gamemodeadventureothersadmin, "&7You have set the GameMode of &b%player% &7to &badventure&7.");
        getConfig().addDefault(gamemodespectatorothersadmin, "&7You have set the GameMode of &b%player% &7to &bspectator&7.");
        // Each .player variant uses %admin% while the matching .admin variant uses %player%, so
        // each side's message names the other party.
        getConfig().addDefault(gamemodesurvivalothersplayer, "&7Your GameMode has been set by &b%admin% &7to &bsurvival&7.");
        getConfig().addDefault(gamemodecreativeothersplayer, "&7Your GameMode has been set by &b%admin% &7to &bcreative&7.");
        getConfig().addDefault(gamemodeadventureothersplayer, "&7Your GameMode has been set by &b%admin% &7to &badventure&7.");
        getConfig().addDefault(gamemodespectatorothersplayer, "&7Your GameMode has been set by &b%admin% &7to &bspectator&7.");
        getConfig().addDefault(randompteleport, "&7You were teleported to %randomplayername%!");
        getConfig().addDefault(randompteleportnoplayer, "&7No players found!");
        getConfig().addDefault(reportsuccess, "&cUser successfully reported!");
        getConfig().addDefault(reportyourself, "&cError, you cannot report yourself!");
        // Despite its key, this entry is a whole line format rather than a prefix, carrying both
        // %player% and %message%.
        getConfig().addDefault(staffchatprefix, "&7[&eStaffChat&7] &f%player%&7: %message%");
        getConfig().addDefault(staffchaton, "&7StaffChat toggled &aON&7!");
        getConfig().addDefault(staffchatoff, "&7StaffChat toggled &cOFF&7!");
        getConfig().addDefault(stafflistheader, "&cOnline Staffer");
        getConfig().addDefault(stafflistnostaff, "&cThere are no online staffers!");
        getConfig().addDefault(vanishon, "&7%player%, you are now invisible.");
        getConfig().addDefault(vanishoff, "&7%player%, you are now visible.");
        getConfig().addDefault(invseeyourself, "&7You cannot view your own inventory!");
        getConfig().addDefault(invseewatch, "&7You are now watching the inventory of &b%player%!");

        // Runs on every enable and writes the merged config to disk, adding any keys the file
        // lacks while leaving edited values as they are.
        saveConfig();
    }

    /**
     * Returns the static instance typed as Plugin; Update casts it back to StaffUtils to reach
     * getConfig through the subclass.
     */
    public static Plugin getPlugin(){
        return plugin;
    }
}
