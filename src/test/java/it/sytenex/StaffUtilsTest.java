/*
 * Tests the plug-in end to end. Each test builds a fresh Server on a JUnit temp folder, which
 * enables the plug-in with its config there. The test then feeds typed lines through handle and
 * asserts on each player's received list and state. The helpers type, player, last and reply keep
 * the assertions short; reply rebuilds the default prefix so that expected texts match the default
 * config. The static block routes every https connection to fixed content, so the update check
 * makes no network call.
 */
package it.sytenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.sytenex.commands.Vanish;
import it.sytenex.utils.UChatColor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads the plug-in as the stand-in server does and types what players type. */
class StaffUtilsTest {

    /**
     * The link that the update notice must quote in brackets, as checked in
     * updateNoticeReachesConsoleAndNotifiedPlayers.
     */
    static final String UPDATE_URL = "https://www.spigotmc.org/resources/staffutils-fully-configurable-customizable.80040/";

    static {
        // Stands in for the SpigotMC update API, so that no test reaches the network.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            // Used only for https; the factory returns null for other protocols, so URL falls back
            // to its built-in handler for them. The JVM accepts a factory only once, which a
            // static block run once per class load satisfies.
            protected URLConnection openConnection(URL url) {
                return new URLConnection(url) {
                    public void connect() {
                    }

                    public InputStream getInputStream() {
                        // Every https URL, whatever its path, reads the same single line.
                        return new ByteArrayInputStream("2.0\n".getBytes());
                    }
                };
            }
        });
    }

    /**
     * JUnit gives each test a new empty folder, so a test's config edits never reach another test.
     */
    @TempDir
    Path dir;
    Server server;

    @BeforeEach
    void start() throws Exception {
        // Each test gets a new server and so a newly enabled plug-in; Vanish.vanished is static
        // and is the one state kept between tests.
        server = new Server(dir.toFile());
    }

    /**
     * Lines run in order, and each one sees the players and state left by the lines before it.
     */
    void type(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
    }

    /**
     * Lookup ignores case and gives null once the player has quit.
     */
    Player player(String name) {
        return server.getPlayer(name);
    }

    /**
     * The newest message that the player received; it throws if the player received none.
     */
    String last(String name) {
        return last(player(name).received);
    }

    /** A reply as the plug-in sends it: the default prefix, then the text. */
    static String reply(String text) {
        // For example, reply("&7x") gives "§7StaffUtils §a§l» §r§7x": the prefix and the text are
        // translated together.
        return UChatColor.translate("&7StaffUtils &a&l\u00bb &r" + text);
    }

    @Test
    void enableWritesDefaultsKeepsValuesAndSetsEveryExecutor(@TempDir Path own) throws Exception {
        // A config with only a prefix, to check that enabling adds every missing default without
        // overwriting this value.
        Files.writeString(own.resolve("config.yml"), "Messages:\n  prefix: 'Mine '\n");
        server = new Server(own.toFile());
        // Keeps lines that do not end in ":", which leaves the leaf keys and drops the section
        // headers.
        List<String> leaves = Files.readAllLines(own.resolve("config.yml")).stream().filter(line -> !line.endsWith(":")).toList();
        assertEquals(59, leaves.size());
        assertTrue(leaves.contains("  prefix: 'Mine '"));
        assertTrue(leaves.contains("  update-checker: true"));
        StaffUtils plugin = (StaffUtils) StaffUtils.getPlugin();
        // All 12 commands in plugin.yml must have an executor set once the plug-in is enabled.
        assertEquals(12, plugin.getDescription().getCommands().size());
        plugin.getDescription().getCommands().keySet().forEach(name -> assertNotNull(plugin.getCommand(name).getExecutor(), name));
    }

    @Test
    void clearChatSendsBlankLinesThenTheNotice() {
        // Bob receives nothing on join, so his whole list must be exactly 100 empty lines followed
        // by the notice.
        type("join Alice staffutils.clearchat", "join Bob", "Alice: /clearchat");
        List<String> expected = new ArrayList<>(Collections.nCopies(100, ""));
        expected.add(UChatColor.translate("&7Alice cleaned the chat!"));
        assertEquals(expected, player("Bob").received);
    }

    @Test
    void flyTogglesOwnAndOthersAllowance() {
        // staffutils.fly.* lets Alice toggle both her own flight and Bob's.
        type("join Alice staffutils.fly.*", "join Bob", "Alice: /fly");
        assertTrue(player("Alice").getAllowFlight());
        assertEquals(reply("&7Fly enabled!"), last("Alice"));
        type("Alice: /fly");
        assertFalse(player("Alice").getAllowFlight());
        assertEquals(reply("&7Fly disabled!"), last("Alice"));
        type("Alice: /fly Bob");
        assertTrue(player("Bob").getAllowFlight());
        assertEquals(reply("&7You have enabled the &bBob &7fly."), last("Alice"));
        assertEquals(reply("&7Fly enabled!"), last("Bob"));
    }

    @Test
    void gameModeSetsOwnAndOthersMode() {
        // The short arguments "c" and "sp" are expected to give creative and spectator.
        type("join Alice staffutils.gamemode.*", "join Bob", "Alice: /gamemode c");
        assertEquals(GameMode.CREATIVE, player("Alice").getGameMode());
        assertEquals(reply("&7GameMode updated to &bcreative&7."), last("Alice"));
        type("Alice: /gamemode sp Bob");
        assertEquals(GameMode.SPECTATOR, player("Bob").getGameMode());
        assertEquals(reply("&7Your GameMode has been set by &bAlice &7to &bspectator&7."), last("Bob"));
        assertEquals(reply("&7You have set the GameMode of &bBob &7to &bspectator&7."), last("Alice"));
    }

    @Test
    void frozenPlayerCannotMoveChatOrRunCommands() {
        // Bob is frozen and Carl holds the immunity node. The move line asks to take Bob from
        // where he joined to 10 64 10.
        type("join Alice staffutils.freeze", "join Bob", "join Carl staffutils.freeze.immune", "Alice: /freeze Bob",
                "move Bob 10 64 10", "Bob: hello");
        // Bob must still be at the point where he joined, because the move was not applied.
        assertEquals(new Location(0, 64, 0), player("Bob").getLocation());
        assertEquals(reply("&cYou can't use chat when you're frozen!"), last("Bob"));
        // The frozen player's chat is cancelled, so no "<Bob> hello" line reaches anyone.
        assertFalse(player("Alice").received.contains("<Bob> hello"));
        type("Bob: /clearchat");
        assertEquals(reply("&cYou can't run commands when you're frozen!"), last("Bob"));
        // A second /freeze on the same player releases him, and the same move then goes through.
        type("Alice: /freeze Bob", "move Bob 10 64 10");
        assertEquals(new Location(10, 64, 10), player("Bob").getLocation());
        // Carl's immunity means the freeze is refused and his move is kept.
        type("Alice: /freeze Carl", "move Carl 5 64 5");
        assertEquals(reply("&7This player is immune to freezing."), last("Alice"));
        assertEquals(new Location(5, 64, 5), player("Carl").getLocation());
    }

    @Test
    void cpsCountsLeftClicksOverTheTest() {
        // 40 left clicks count and the 3 right clicks do not, as CPSCheck counts only left clicks.
        // The second /cps on Bob must be refused while his test runs.
        type("join Alice staffutils.cpstest", "join Bob", "Alice: /cps Bob", "click Bob left 40", "click Bob right 3",
                "Alice: /cps Bob");
        assertEquals(reply("&7This player is already performing a CPS test."), last("Alice"));
        // The 99 ticks are one short of the 100 the test needs before the result is sent.
        type("tick 99");
        assertFalse(last("Alice").contains("completed"));
        type("tick 1");
        // The expected 8.0 equals the 40 counted left clicks divided by 5.
        assertEquals(reply("&7User &bBob &7completed the test with &b8.0 &7clicks."), last("Alice"));
    }

    @Test
    void invseeOpensTheInventoryAndGuardsClicksUntilClosed() {
        // Alice may only watch the inventory, while Carl also holds the node that lets him move
        // items.
        type("join Alice staffutils.invsee", "join Bob", "join Carl staffutils.invsee staffutils.invsee.moveitems",
                "Alice: /invsee Bob", "Carl: /invsee Bob");
        assertSame(player("Bob").getInventory(), player("Alice").getOpenInventory());
        assertEquals(reply("&7You are now watching the inventory of &bBob!"), last("Alice"));
        // handle returns the last event fired, so the cancel flag is read straight from the click.
        assertTrue(server.handle("invclick Alice").isCancelled());
        assertFalse(server.handle("invclick Carl").isCancelled());
        type("close Alice");
        // After close, a click by Alice must be neither cancelled nor answered with a message.
        int before = player("Alice").received.size();
        assertFalse(server.handle("invclick Alice").isCancelled());
        assertEquals(before, player("Alice").received.size());
        type("Alice: /invsee Alice");
        assertEquals(reply("&7You cannot view your own inventory!"), last("Alice"));
    }

    @Test
    void vanishHidesFromPlayersAndStaffListUnlessAllowed() {
        // Alice is staff and vanishes. Bob may list staff but not see vanished staff, while Carl
        // holds the see node.
        type("join Alice staffutils.vanish staffutils.stafflist.staff", "join Bob staffutils.stafflist",
                "join Carl staffutils.stafflist staffutils.stafflist.see", "Alice: /vanish", "Bob: /stafflist", "Carl: /stafflist");
        assertEquals(reply("&7Alice, you are now invisible."), last("Alice"));
        assertFalse(player("Bob").canSee(player("Alice")));
        assertEquals(reply("&cThere are no online staffers!"), last("Bob"));
        // Carl's line shows the vanished staffer in a white entry without a prefix.
        assertEquals(UChatColor.translate("&fAlice"), last("Carl"));
        type("Alice: /vanish");
        assertEquals(reply("&7Alice, you are now visible."), last("Alice"));
        assertTrue(player("Bob").canSee(player("Alice")));
        // Kept before quitting, because player("Alice") gives null once she has left.
        Player alice = player("Alice");
        type("Alice: /vanish", "quit Alice");
        assertFalse(Vanish.vanished.contains(alice));
    }

    @Test
    void staffListShowsEachStaffMemberOrNone() {
        // Alice's staff node and Bob's user node put both of them in the list, each with its own
        // colours, while Carl holds no role and is left out.
        type("join Alice staffutils.stafflist staffutils.stafflist.staff", "join Bob staffutils.stafflist.user",
                "join Carl staffutils.stafflist", "Alice: /stafflist");
        assertEquals(List.of(reply("&cOnline Staffer"), UChatColor.translate("&7Alice"), UChatColor.translate("&7Bob&r")),
                player("Alice").received);
        // Once both listed players quit, Carl's only line is the no-staff message.
        type("quit Alice", "quit Bob", "Carl: /stafflist");
        assertEquals(List.of(reply("&cThere are no online staffers!")), player("Carl").received);
    }

    @Test
    void staffChatReachesOnlyReceiversWhileToggledOn() {
        // Only Alice toggles on. Bob receives by permission, and Carl has neither node.
        type("join Alice staffutils.staffchat staffutils.staffchat.receive", "join Bob staffutils.staffchat.receive",
                "join Carl", "Alice: /staffchat", "Alice: hello");
        assertEquals(UChatColor.translate("&7[&eStaffChat&7] &fAlice&7: hello"), last("Bob"));
        // The sender also receives her own staff chat line, because she holds the receive node.
        assertEquals(UChatColor.translate("&7[&eStaffChat&7] &fAlice&7: hello"), last("Alice"));
        assertEquals(List.of(), player("Carl").received);
        type("Alice: /staffchat", "Alice: hi");
        // Alice's list by now is: index 0 the toggle-on reply, 1 the staff chat line, 2 the
        // toggle-off reply.
        assertEquals(reply("&7StaffChat toggled &cOFF&7!"), player("Alice").received.get(2));
        // Once toggled off, chat goes out as normal to everyone.
        assertEquals("<Alice> hi", last("Carl"));
    }

    @Test
    void reportReachesReceiversAndRefusesOneself() {
        // Alice holds only staffutils.report, so Bob, the receiver, gets the report line and Carl,
        // the target, gets nothing.
        type("join Alice staffutils.report", "join Bob staffutils.report.receive", "join Carl", "Alice: /report Carl spam bot");
        assertEquals(reply("&bAlice &7reported &bCarl&7: spam bot"), last("Bob"));
        assertEquals(reply("&cUser successfully reported!"), last("Alice"));
        assertEquals(List.of(), player("Carl").received);
        // Two arguments pass the length check, so the self-report refusal is the reply.
        type("Alice: /report Alice spam");
        assertEquals(reply("&cError, you cannot report yourself!"), last("Alice"));
    }

    @Test
    void randomTeleportGoesToAnotherPlayerOrNone() {
        // Alone online, Alice gets the no-player message.
        type("join Alice staffutils.randomteleport", "Alice: /randomplayerteleport");
        assertEquals(reply("&7No players found!"), last("Alice"));
        // Bob is moved first, so the teleport must land Alice on his new location.
        type("join Bob", "move Bob 5 70 5", "Alice: /randomplayerteleport");
        assertEquals(new Location(5, 70, 5), player("Alice").getLocation());
        assertEquals(reply("&7You were teleported to Bob!"), last("Alice"));
    }

    @Test
    void staffUtilsTellsVersionAndReloadsConfig() throws Exception {
        // Alice's whole list must be exactly the two info lines; the version comes from
        // plugin.yml.
        type("join Alice staffutils.reload", "Alice: /staffutils");
        assertEquals(List.of(reply("&7StaffUtils v1.0"), reply("&7/staffutils reload")), player("Alice").received);
        Path config = dir.resolve("config.yml");
        // Swaps the default prefix in the file itself, so only a reload can pick it up.
        Files.writeString(config, Files.readString(config).replace("'&7StaffUtils &a&l\u00bb &r'", "'&6Edited '"));
        type("Alice: /staffutils reload", "Alice: /staffutils");
        // The second /staffutils reads the reloaded prefix, as StaffUtilsCommand looks it up on
        // every call.
        assertEquals(UChatColor.translate("&6Edited &7/staffutils reload"), last("Alice"));
    }

    @Test
    void updateNoticeReachesConsoleAndNotifiedPlayers() {
        List<String> console = server.getConsoleSender().received;
        // Nothing before 39 ticks; the notice must come on the 40th.
        type("tick 39");
        assertEquals(List.of(), console);
        // Alice joins after the notice was sent and still gets it, because she holds updatenotify;
        // Bob holds no such node and gets nothing.
        type("tick 1", "join Alice staffutils.updatenotify", "join Bob");
        String notice = reply("&aA new plugin update is available, download it! (" + UPDATE_URL + ")");
        assertEquals(List.of(notice), console);
        assertEquals(List.of(notice), player("Alice").received);
        assertEquals(List.of(), player("Bob").received);
    }

    @Test
    void sharedGuardsRefuseWithTheirMessages() throws Exception {
        Path config = dir.resolve("config.yml");
        // Turns the vanish switch off in the file. The console's reload then applies it, because
        // /staffutils has no player check.
        Files.writeString(config, Files.readString(config).replace("Vanish: true", "Vanish: false"));
        type("console: /staffutils reload", "join Alice staffutils.*", "join Bob", "Alice: /vanish");
        // The disabled check comes before the permission check, so staffutils.* does not help.
        assertEquals(reply("&cThis command is disabled! Enable it in config.yml."), last("Alice"));
        type("Bob: /fly");
        assertEquals(reply("&cBob, you don't have permission to run this command!"), last("Bob"));
        type("console: /freeze Bob");
        // The console line is the fixed text without colour translation.
        assertEquals("StaffUtils \u00bb Command executable only by players.", last(server.getConsoleSender().received));
        type("Alice: /report Nobody spam");
        assertEquals(reply("&7User not found!"), last("Alice"));
        type("Alice: /freeze");
        assertEquals(reply("&7Use /freeze <player>"), last("Alice"));
    }

    /**
     * Overload used for the console's list, which has no Player to look up.
     */
    static String last(List<String> received) {
        return received.get(received.size() - 1);
    }
}
