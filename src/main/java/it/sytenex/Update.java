/*
 * Checks once per enable, off the main thread, whether a newer release of the plugin is published.
 * run reads one line of text holding the latest version, compares it with the descriptor version
 * and stores the result in static fields. A delayed main-thread task and the join listener both
 * read that flag and send the same prefixed, colour-translated notice.
 */
package it.sytenex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import it.sytenex.utils.UChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Update implements Listener {

    private static StaffUtils main;
    public static boolean updateAvailable = false;
    public static String newVersion;
    private static String resourceId = "80040";
    private static URL updateUrl;
    private static String resourceUrl;

    public static void run() {
        main = (StaffUtils) StaffUtils.getPlugin();
        resourceUrl = "https://www.spigotmc.org/resources/staffutils-fully-configurable-customizable." + resourceId + "/";
        if (!StaffUtils.getPlugin().getConfig().getBoolean("Settings.update-checker")) {
            return;
        }
        try {
            updateUrl = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The network read runs on an async task, so a slow or unreachable server never stalls the
        // main thread. An IOException only logs a warning and leaves updateAvailable false.
        Bukkit.getScheduler().runTaskAsynchronously(StaffUtils.getPlugin(), new Runnable() {

            @Override
            public void run() {
                try {
                    URLConnection con = updateUrl.openConnection();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                        newVersion = reader.readLine();
                    }

                    // Any first line that differs from the running version counts as an update,
                    // including an older version.
                    updateAvailable = !StaffUtils.getPlugin().getDescription().getVersion().equals(newVersion);
                } catch (IOException e) {
                    StaffUtils.getPlugin().getLogger().warning("Failed to check for updates");
                }
            }
        });
        // Fires after 40 ticks on the main thread; if the async check has not finished by then, no
        // console notice is sent, though later joins still see the flag.
        Bukkit.getScheduler().scheduleSyncDelayedTask(StaffUtils.getPlugin(), new Runnable() {

            @Override
            public void run() {

                if (updateAvailable) {

                    Bukkit.getConsoleSender().sendMessage(getMsg());
                }
            }
        }, 40L);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {

        Player player = event.getPlayer();

        if (player.hasPermission("staffutils.updatenotify") && updateAvailable) {

            player.sendMessage(getMsg());
        }
    }

    private static String getMsg() {

        String plprefix = main.getConfig().getString("Messages.prefix");
        String message = "&aA new plugin update is available, download it! (%url%)".replaceAll("%current%",
                StaffUtils.getPlugin().getDescription().getVersion()).replaceAll("%new%", newVersion).replaceAll("%url%", resourceUrl);


        return UChatColor.translate(plprefix + message);

    }
}
