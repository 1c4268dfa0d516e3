// Stand-in for the Bukkit API (not served by any registry here): a point in the one world.
package org.bukkit;

public record Location(double x, double y, double z) {
}
