// Stand-in for the Bukkit API (not served by any registry here).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface Inventory {

    HumanEntity getHolder();
}
