// Stand-in for the Bukkit API (not served by any registry here): a player's own inventory.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class PlayerInventory implements Inventory {

    private final HumanEntity holder;

    public PlayerInventory(HumanEntity holder) {
        this.holder = holder;
    }

    public HumanEntity getHolder() {
        return holder;
    }
}
