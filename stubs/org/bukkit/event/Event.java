// Stand-in for the Bukkit API (not served by any registry here). The stand-in keeps the cancel
// flag here, for every event, where Bukkit has it on its cancellable events.
package org.bukkit.event;

public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
