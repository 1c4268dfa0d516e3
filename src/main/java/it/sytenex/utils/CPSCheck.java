package it.sytenex.utils;

import it.sytenex.StaffUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class CPSCheck implements Listener {

    private StaffUtils main;

    public CPSCheck(StaffUtils main) {
        this.main = main;
    }

    @EventHandler
    public void onClick(PlayerInteractEvent e){
        // Only left clicks count, and only for a player whose /cps test is running.
        if(e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
            main.tested.computeIfPresent(e.getPlayer().getUniqueId(), (id, clicks) -> clicks + 1);
        }
    }
}
