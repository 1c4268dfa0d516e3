/*
 * Restricts inventory clicks for players whose UUID is in a shared static noClick list. Without
 * the moveitems or global wildcard permission, the click is cancelled and a no-permission message
 * is sent. The list is publicly reachable through getNoClick. A player's entry is dropped when
 * they close an inventory, so the restriction lasts for one open inventory.
 */
package it.sytenex.utils;

import com.google.common.collect.Lists;

import it.sytenex.StaffUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InvSeeListener implements Listener {

    /**
     * Static so that the static onClose and getNoClick share one list with every instance.
     */
    private static ArrayList<UUID> noClick = Lists.newArrayList();
    private StaffUtils main;

    public InvSeeListener(StaffUtils main) {
        this.main = main;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        String plprefix = main.getConfig().getString("Messages.prefix");
        // The player's name is substituted for %player% in the configured no-permission text.
        String noPerm = main.getConfig().getString("Messages.NoPermissions").replace("%player%", p.getName());
        if (getNoClick().contains(e.getWhoClicked().getUniqueId())) {
            if (!p.hasPermission("staffutils.invsee.moveitems") && !p.hasPermission("staffutils.*")) {
                p.sendMessage(UChatColor.translate(plprefix + noPerm));
                e.setCancelled(true);
            } else e.setCancelled(false);
        }
    }

    @EventHandler
    public static void onClose(InventoryCloseEvent e) {
        if (getNoClick().contains(e.getPlayer().getUniqueId())) {
            // The UUID argument selects remove(Object), which removes the first matching entry.
            getNoClick().remove(e.getPlayer().getUniqueId());
        }
    }

    public static ArrayList<UUID> getNoClick() {
        return noClick;
    }
}
