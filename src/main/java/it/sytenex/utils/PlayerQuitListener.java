/*
 * Drops a quitting player from Vanish's vanished collection so it only holds players who are still
 * online.
 */
package it.sytenex.utils;

import it.sytenex.commands.Vanish;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    private Vanish main;

    public PlayerQuitListener(Vanish main) {
        this.main = main;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        main.vanished.remove(e.getPlayer());
    }
}
