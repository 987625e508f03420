// Stand-in for a Minecraft server: loads plugins/*.jar from the folder it runs in, enables them,
// then takes one player's actions, or console commands, from standard input, a line each, until
// "stop" or its end.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class StandInServer {

    public static void main(String[] args) throws Exception {
        run(new File("."), new BufferedReader(new InputStreamReader(System.in)));
    }

    public static void run(File folder, BufferedReader input) throws Exception {
        PluginManager pluginManager = Bukkit.pluginManager = new PluginManager();
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        List<Plugin> plugins = new ArrayList<>();
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                plugins.add(pluginManager.loadPlugin(jar));
            }
        }
        plugins.forEach(pluginManager::enablePlugin);
        Player player = new Player();
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                act(pluginManager, player, line.trim().split("\\s+"));
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        // Disables in load order, where Bukkit's disablePlugins goes in reverse.
        plugins.forEach(pluginManager::disablePlugin);
    }

    // The console holds every permission and prints what it receives.
    private static final CommandSender CONSOLE = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    private static void act(PluginManager pluginManager, Player player, String[] words) {
        CommandSender sender = words[0].equals("console") && words.length > 1 ? CONSOLE : player;
        if (sender == CONSOLE) {
            words = Arrays.copyOfRange(words, 1, words.length);
        }
        if (words[0].startsWith("/")) {
            String label = words[0].substring(1);
            Command command = pluginManager.getCommand(label);
            // A disabled plug-in's command gets Unknown command. here; in Bukkit, PluginCommand
            // throws a CommandException instead.
            if (command == null || !command.getPlugin().isEnabled()) {
                sender.sendMessage("Unknown command.");
            } else {
                command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
            }
            return;
        }
        Inventory inventory = player.getInventory();
        switch (words[0]) {
            case "click" -> {
                // Not cancelled, the clicked item moves into the player's own inventory.
                Inventory open = player.getOpenInventory();
                int slot = Integer.parseInt(words[1]);
                InventoryClickEvent event = new InventoryClickEvent(player, open, open == null ? null : open.getItem(slot));
                pluginManager.callEvent(event);
                if (!event.isCancelled() && open != null && event.getCurrentItem().getType() != Material.AIR) {
                    open.setItem(slot, null);
                    inventory.addItem(event.getCurrentItem());
                }
            }
            case "use" -> {
                ItemStack item = inventory.getItem(Integer.parseInt(words[1]));
                pluginManager.callEvent(new PlayerInteractEvent(player, item.getType() == Material.AIR ? null : item));
            }
            case "drop" -> {
                int slot = Integer.parseInt(words[1]);
                ItemStack item = inventory.getItem(slot);
                if (item.getType() != Material.AIR) {
                    PlayerDropItemEvent event = new PlayerDropItemEvent(player, new Item(item));
                    pluginManager.callEvent(event);
                    if (!event.isCancelled()) {
                        inventory.setItem(slot, null);
                    }
                }
            }
            case "inv" -> System.out.println(inventory);
            case "op" -> player.setOp(true);
            case "deop" -> player.setOp(false);
            default -> System.out.println("Unknown action: " + String.join(" ", words));
        }
    }
}
