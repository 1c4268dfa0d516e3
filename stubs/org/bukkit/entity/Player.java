// Stand-in for the Bukkit API (not served by any registry here): an online player. Each message it
// gets is printed as [name] message and kept in received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Player extends HumanEntity implements CommandSender {

    public final List<String> received = new ArrayList<>();
    private final boolean op;
    private final Set<String> permissions;
    private final Set<Player> hidden = new HashSet<>();
    private boolean allowFlight;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location = new Location(0, 64, 0);

    public Player(String name, boolean op, Set<String> permissions) {
        super(name);
        this.op = op;
        this.permissions = permissions;
    }

    public boolean isOp() {
        return op;
    }

    /** The plug-in declares no permissions, so, as on a real server, an op holds every one. */
    public boolean hasPermission(String name) {
        return op || permissions.contains(name);
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + getName() + "] " + message);
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public void hidePlayer(Plugin plugin, Player player) {
        hidden.add(player);
    }

    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player);
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }
}
