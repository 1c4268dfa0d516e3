// Stand-in for the Bukkit API (not served by any registry here): the server console, which holds
// every permission. Each message it gets is printed as [console] message and kept.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {

    public final List<String> received = new ArrayList<>();

    public String getName() {
        return "CONSOLE";
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[console] " + message);
    }

    public boolean hasPermission(String name) {
        return true;
    }
}
