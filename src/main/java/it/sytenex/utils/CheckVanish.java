/*
 * Holds a Vanish instance so a player's membership in its vanished collection can be checked.
 */
package it.sytenex.utils;

import it.sytenex.commands.Vanish;

import org.bukkit.entity.Player;

public class CheckVanish {

    private Vanish main;

    public CheckVanish(Vanish main) {
        this.main = main;
    }





    public void isStaffVanished(Player player){
        if(main.vanished.contains(player)){

        }
    }
}
