// Stand-in for a Minecraft server (no registry here serves one): it loads the plug-in named by
// plugin.yml on the classpath, keeps the online players, and takes typed lines for what they do.
// Its main starts it with the data folder plugins/StaffUtils and reads those lines from stdin.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final JavaPlugin plugin;

    /** Loads the plug-in of plugin.yml and enables it, with its config in dataFolder. */
    public Server(File dataFolder) throws Exception {
        Bukkit.setServer(this);
        PluginDescriptionFile description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        description.getCommands().keySet().forEach(name -> commands.put(name, new PluginCommand(name)));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, dataFolder);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File("plugins/StaffUtils"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            if (!line.isBlank()) {
                server.handle(line);
            }
        }
        server.plugin.onDisable();
    }

    /**
     * Carries out one typed line: join NAME [op] [PERMISSION ...], quit NAME, NAME: TEXT,
     * console: /COMMAND, move NAME X Y Z, click NAME left|right [COUNT], invclick NAME, close NAME,
     * tick N or status NAME. Returns the event that the line fired last, or null.
     */
    public Event handle(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = words.length > 1 ? getPlayer(words[1]) : null;
        Event event = null;
        switch (words[0]) {
            case "join" -> {
                boolean op = words.length > 2 && words[2].equals("op");
                player = new Player(words[1], op, new HashSet<>(Arrays.asList(words).subList(op ? 3 : 2, words.length)));
                players.put(words[1].toLowerCase(), player);
                event = call(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                event = call(new PlayerQuitEvent(player));
                players.remove(words[1].toLowerCase());
            }
            case "move" -> {
                PlayerMoveEvent move = call(new PlayerMoveEvent(player, player.getLocation(), new Location(
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]))));
                player.teleport(move.getTo());
                event = move;
            }
            case "click" -> {
                Action action = words[2].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR;
                for (int i = words.length > 3 ? Integer.parseInt(words[3]) : 1; i > 0; i--) {
                    event = call(new PlayerInteractEvent(player, action));
                }
            }
            case "invclick" -> {
                event = call(new InventoryClickEvent(player));
                System.out.println("[" + player.getName() + "'s click] " + (event.isCancelled() ? "cancelled" : "allowed"));
            }
            case "close" -> {
                player.closeInventory();
                event = call(new InventoryCloseEvent(player));
            }
            case "tick" -> scheduler.tick(Long.parseLong(words[1]));
            case "status" -> status(player);
            default -> event = type(line.substring(0, line.indexOf(':')).trim(), line.substring(line.indexOf(':') + 1).trim());
        }
        return event;
    }

    private Event type(String name, String text) {
        if (name.equals("console")) {
            dispatch(console, text.substring(1));
            return null;
        }
        Player player = getPlayer(name);
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = call(new PlayerCommandPreprocessEvent(player, text));
            if (!event.isCancelled()) {
                dispatch(player, text.substring(1));
            }
            return event;
        }
        AsyncPlayerChatEvent event = call(new AsyncPlayerChatEvent(player, text));
        if (!event.isCancelled()) {
            players.values().forEach(to -> to.sendMessage("<" + player.getName() + "> " + event.getMessage()));
        }
        return event;
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            // An executor that answers false gets the command's usage, as a real server sends it.
            if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage("/" + words[0]);
            }
        }
    }

    private <T extends Event> T call(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    private void status(Player player) {
        String hiddenFrom = players.values().stream().filter(other -> !other.canSee(player))
                .map(Player::getName).collect(Collectors.joining(", "));
        System.out.println("[status] " + player.getName() + ": " + player.getGameMode() + ", allow flight "
                + player.getAllowFlight() + ", at " + player.getLocation() + ", inventory open: "
                + (player.getOpenInventory() == null ? "none" : player.getOpenInventory().getHolder().getName())
                + ", hidden from: [" + hiddenFrom + "]");
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * Matches only a full name here, ignoring case; Bukkit's getPlayer also accepts the start of
     * an online name.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public int broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }
}
