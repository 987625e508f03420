/*
 * Each run starts the server afresh in a temporary folder, feeds it a scripted list of actions and
 * collects what it prints; the tests then check that text and the plug-in's config.yml. install
 * lays out plugins/ before each test. run serves the actions through a BufferedReader whose
 * readLine returns them one by one, and restores System.out afterwards. Each run loads, enables
 * and in the end disables every jar again, so a test that runs twice reads on its second start the
 * config.yml the first one wrote. SamplePlugin is the plug-in the menu and subcommands act on, and
 * its /give puts plain items in the player's inventory.
 */
package me.LorroRio.PluginManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in server as its console does, in a folder whose plugins/ holds the built jar and
 * SamplePlugin, and reads what it prints.
 */
class PluginManagerIT {

    /**
     * The default prefix &a&lPluginManager &7| as the plug-in prints it, with each & code turned
     * into a § code.
     */
    static final String PREFIX = "§a§lPluginManager §7| ";
    /**
     * Start of what Player.openInventory prints for Sample's menu: the title, then slot 11 as
     * type, display name and lore list, the lore built from Sample's plugin.yml (version 2.0,
     * authors Ann and Bob); tests append the status and slot 15.
     */
    static final String MENU = "Opened §a§lManager §8| §bSample\n  11 RED_MUSHROOM §6§lInformation: [§7Name: §6Sample, "
            + "§7Version: §62.0, §7Coder: §6[Ann, Bob], §7Status: ";

    /**
     * A new folder for each test; StandInServer treats it as its working folder.
     */
    @TempDir
    Path folder;
    /**
     * plugins/PluginManager is the folder loadPlugin gives the plug-in: the jar's folder plus the
     * plug-in's name.
     */
    Path config;

    /** A second plug-in to manage; /give hands out an item of the named material with no display name. */
    public static class SamplePlugin extends JavaPlugin implements CommandExecutor {

        @Override
        public void onEnable() {
            // Printed so tests can see when Sample is switched on or off.
            System.out.println("Sample onEnable");
            // Routes /give, declared in the plugin.yml that install writes, to onCommand below.
            getCommand("give").setExecutor(this);
        }

        @Override
        public void onDisable() {
            System.out.println("Sample onDisable");
        }

        /**
         * Expects a player sender and one argument naming a Material constant; the new stack's
         * meta has no display name, so inv prints it as null [].
         */
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            ((Player) sender).getInventory().addItem(new ItemStack(Material.valueOf(args[0])));
            return true;
        }
    }

    @BeforeEach
    void install() throws IOException {
        config = folder.resolve("plugins/PluginManager/config.yml");
        // config's grandparent is plugins/, which createDirectories makes and returns.
        Path plugins = Files.createDirectories(config.getParent().getParent());
        Files.copy(Path.of(System.getProperty("pluginJar")), plugins.resolve("PluginManager.jar"));
        // Sample.jar holds only plugin.yml, so SamplePlugin is found through the loader's parent,
        // from the test's class path.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(plugins.resolve("Sample.jar")))) {
            jar.putNextEntry(new JarEntry("plugin.yml"));
            jar.write(("name: Sample\nversion: 2.0\nauthors: [Ann, Bob]\nmain: " + SamplePlugin.class.getName()
                    + "\ncommands:\n  give: {}\n").getBytes());
        }
    }

    // An action is a line typed at the console, or a Runnable run when the server reads that far.
    String run(Object... actions) throws Exception {
        Iterator<Object> script = List.of(actions).iterator();
        // StandInServer.run reads its input with readLine alone; each call runs any Runnables
        // ahead of the next String, and null after the last action ends the server's loop.
        BufferedReader input = new BufferedReader(Reader.nullReader()) {
            @Override
            public String readLine() {
                while (script.hasNext()) {
                    Object action = script.next();
                    if (action instanceof String line) {
                        return line;
                    }
                    ((Runnable) action).run();
                }
                // Trailing Runnables have still run before this.
                return null;
            }
        };
        // Server, players and plug-ins all print with System.out.println, so the stream is swapped
        // for the whole run; the finally restores it even when run throws.
        PrintStream console = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true));
        try {
            StandInServer.run(folder.toFile(), input);
        } finally {
            System.setOut(console);
        }
        // Decodes with the default charset, as the PrintStream encoded, so § comes back intact.
        return output.toString();
    }

    /**
     * Overwrites config.yml with usegui alone, before a start or, via a Runnable, during a run.
     */
    void useGui(String value) {
        try {
            // Needed before the first start, when the plug-in's folder does not exist yet.
            Files.createDirectories(config.getParent());
            Files.writeString(config, "system:\n  usegui: '" + value + "'\n");
        } catch (IOException e) {
            // Unchecked because useGui runs inside a Runnable, whose run cannot throw IOException.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Substring checks, so other output around each expected text is allowed; a failure prints the
     * whole output.
     */
    static void assertShows(String output, String... expected) {
        for (String text : expected) {
            assertTrue(output.contains(text), () -> "missing " + text + " in:\n" + output);
        }
    }

    // Start

    @Test
    void loadingWritesTheConfigAndTheCommandReachesThePlugin() throws Exception {
        // With no config.yml yet, the first start writes the defaults, and a bare /PluginManager
        // gets the usage line.
        assertShows(run("/PluginManager"), "Enabling PluginManager v1.0", PREFIX + "§c§lBenutze: /PluginManager <PLUGIN_NAME>");
        // Exact text, so key order must follow the order in which the defaults were added.
        assertEquals("system:\n  prefix: '&a&lPluginManager &7| '\n"
                + "  noPerm: '&c&lLeider darfst du diesen Command nicht ausführen!'\n  usegui: 'true'\n",
                Files.readString(config));
    }

    @Test
    void anEditedValueSurvivesTheNextStart() throws Exception {
        run();
        // Leaves out noPerm and usegui; the next start writes them back after prefix.
        Files.writeString(config, "system:\n  prefix: '&bMine '\n");
        // &b becomes §b, replacing the default prefix.
        assertShows(run("/PluginManager"), "§bMine §c§lBenutze");
        assertShows(Files.readString(config), "  prefix: '&bMine '\n  noPerm:", "usegui: 'true'");
    }

    // Menu mode

    @Test
    void theMenuShowsThePlugin() throws Exception {
        // While Sample is enabled, the slot 15 button offers Disable.
        assertShows(run("/PluginManager Sample"), MENU + "§a§lEnabled]\n  15 BROWN_MUSHROOM §c§lDisable []\n");
    }

    @Test
    void theMenuButtonTogglesThePlugin() throws Exception {
        // Each click on 15 toggles Sample and closes the menu; reopening in between shows Disabled
        // and an Enable button.
        assertShows(run("/PluginManager Sample", "click 15", "/PluginManager Sample", "click 15"),
                "Disabling Sample v2.0\nSample onDisable\nClosed §a§lManager §8| §bSample\n"
                        + PREFIX + "§c§lDas Plugin §6Sample §c§lwurde erfolgreich deaktiviert!\n",
                MENU + "§c§lDisabled]\n  15 BROWN_MUSHROOM §a§lEnable []\n",
                "Enabling Sample v2.0\nSample onEnable\nClosed §a§lManager §8| §bSample\n"
                        + PREFIX + "§a§lDas Plugin §6Sample §a§lwurde erfolgreich aktiviert!\n");
    }

    @Test
    void anUnknownNameOrWrongArgumentCountOpensNothing() throws Exception {
        String output = run("/PluginManager Nope", "/PluginManager", "/PluginManager Sample Nope");
        // The last two commands give the same two-line usage, hence repeat(2).
        assertShows(output, PREFIX + "§c§lDas angegebene Plugin wurde nicht gefunden!\n"
                + (PREFIX + "§c§lBenutze: /PluginManager <PLUGIN_NAME>\n" + PREFIX + "             §c§l/PluginManager rlconfig\n").repeat(2));
        assertFalse(output.contains("Opened"));
    }

    @Test
    void theInformationItemStaysInTheMenu() throws Exception {
        // The click on 11 must leave the item in the menu: inv prints only the title, and the next
        // line is the shutdown.
        assertShows(run("/PluginManager Sample", "click 11", "inv"), "\nInventory\nDisabling");
    }

    // Text mode

    @Test
    void disableAndEnableToggleThePlugin() throws Exception {
        useGui("false");
        // The console, which is no player, disables it.
        assertShows(run("console /PluginManager disable Sample", "/PluginManager enable Sample"),
                "Disabling Sample v2.0\nSample onDisable\n" + PREFIX + "§c§lDas Plugin §6Sample §c§lwürde erfolgreich deaktiviert!\n",
                "Enabling Sample v2.0\nSample onEnable\n" + PREFIX + "§a§lDas Plugin §6Sample §a§lwürde erfolgreich aktiviert!\n");
    }

    @Test
    void helpAndUsage() throws Exception {
        useGui("false");
        assertShows(run("/PluginManager help", "/PluginManager", "/PluginManager disable", "/PluginManager enable"),
                "§6PluginManager Hilfe:\n§a/PluginManager disable <PLUGIN_NAME>\n§a/PluginManager enable <PLUGIN_NAME>\n§a/PluginManager rlconfig\n",
                PREFIX + "§c§lBenutze: /PluginManager help\n" + PREFIX + "§c§lBenutze: /PluginManager disable <PLUGIN_NAME>\n"
                        + PREFIX + "§c§lBenutze: /PluginManager enable <PLUGIN_NAME>\n");
    }

    @Test
    void rlconfigSwitchesTheMode() throws Exception {
        useGui("false");
        // In text mode the first /PluginManager Sample prints nothing, so the reload message
        // follows Sample onEnable, the last start-up line; after rlconfig reads usegui true, the
        // same command opens the menu.
        assertShows(run("/PluginManager Sample", (Runnable) () -> useGui("true"), "/PluginManager rlconfig", "/PluginManager Sample"),
                "Sample onEnable\n" + PREFIX + "§a§lDie Config wurde erfolgreich neu geladen!\n" + MENU);
    }

    @Test
    void withoutPermissionOnlyTheNoPermTextComes() throws Exception {
        // deop takes every permission, since Player.hasPermission returns op; both commands then
        // give only the noPerm text.
        String output = run("deop", "/PluginManager help", "/PluginManager Sample");
        assertShows(output, (PREFIX + "§c§lLeider darfst du diesen Command nicht ausführen!\n").repeat(2));
        assertFalse(output.contains("Opened"));
    }

    @Test
    void alreadyToggledOrUnknownPlugins() throws Exception {
        useGui("false");
        // The second disable's message runs straight into the Enabling of the first enable, and
        // the second enable's into both not-found lines.
        assertShows(run("/PluginManager disable Sample", "/PluginManager disable Sample", "/PluginManager enable Sample",
                "/PluginManager enable Sample", "/PluginManager disable Nope", "/PluginManager enable Nope"),
                "\n" + PREFIX + "§c§lDas Plugin ist bereits deaktiviert!\nEnabling",
                "\n" + PREFIX + "§c§lDas Plugin ist bereits aktiviert!\n"
                        + (PREFIX + "§c§lDas angegebene Plugin wurde nicht gefunden!\n").repeat(2));
    }

    // Menu items in a player's inventory

    @Test
    void usingAMenuItemRemovesIt() throws Exception {
        // Deopped, the clicks are not cancelled, so the Disable button lands in slot 0 and the
        // information item in slot 1; use 0 must remove the button, use 5 sends an empty hand,
        // which must raise nothing, and slot 1 stays.
        String output = run("/PluginManager Sample", "deop", "click 15", "click 11", "use 0", "use 5", "inv");
        assertShows(output, "\nInventory\n  1 RED_MUSHROOM §6§lInformation: [");
        assertFalse(output.contains("0 BROWN_MUSHROOM") || output.contains("Exception"));
    }

    @Test
    void droppingAMenuItemRemovesIt() throws Exception {
        // Dropping slot 1 removes the information item, while the unused button stays in slot 0.
        assertShows(run("/PluginManager Sample", "deop", "click 15", "click 11", "drop 1", "inv"),
                "\nInventory\n  0 BROWN_MUSHROOM §c§lDisable []\nDisabling");
    }

    @Test
    void ordinaryMushroomsStayUntilDropped() throws Exception {
        // /give stacks have no display name, so using them leaves both in place, while dropping
        // them empties both slots before shutdown.
        String output = run("/give RED_MUSHROOM", "/give BROWN_MUSHROOM", "use 0", "use 1", "inv", "drop 0", "drop 1", "inv");
        assertShows(output, "\nInventory\n  0 RED_MUSHROOM null []\n  1 BROWN_MUSHROOM null []\nInventory\nDisabling");
        assertFalse(output.contains("Exception"));
    }
}
