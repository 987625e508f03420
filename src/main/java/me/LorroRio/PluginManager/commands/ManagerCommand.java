/*
 * Runs the PluginManager command for senders with the system.manage permission, in one of two
 * modes chosen by the config key system.usegui. In menu mode a plugin name opens a 27-slot
 * inventory with an information item and an enable or disable toggle; GuiListener then acts on
 * clicks in it by matching the title prefix and the item names set here. In text mode the enable
 * and disable subcommands switch a plugin directly. Both modes accept rlconfig to reload the
 * config. Every path returns false, and Bukkit reads that as a failed command, so any usage text
 * set for the command is sent as well.
 */
package me.LorroRio.PluginManager.commands;

import java.util.ArrayList;

import me.LorroRio.PluginManager.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ManagerCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The name is compared without regard to case, so the logic runs only when this executor
        // receives the PluginManager command.
        if (command.getName().equalsIgnoreCase("PluginManager")) {

            // Read once at the start; the messages below take their prefix from this object.
            FileConfiguration config = Main.plugin.getConfig();

            if (sender.hasPermission("system.manage")) {
                // The switch is read as text and must be exactly "true"; any other value selects
                // the text commands.
                if (config.getString("system.usegui").equals("true")) {
                    if (args.length == 0) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§c§lBenutze: /PluginManager <PLUGIN_NAME>");
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "             §c§l/PluginManager rlconfig");
                        return false;
                    } else if (args.length == 1) {
                        // rlconfig is checked before the plugin lookup, so it is handled as this
                        // subcommand and not looked up as a plugin name.
                        if (args[0].equalsIgnoreCase("rlconfig")) {
                            Main.plugin.reloadConfig();
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§a§lDie Config wurde erfolgreich neu geladen!");
                            return false;
                        } else {
                                try {
                                    // isPluginEnabled gives false for a name that is not installed
                                    // as well as for a disabled plugin, so unknown names go to the
                                    // else branch. There getPlugin returns null, getDescription
                                    // throws, and the catch reports that the plugin was not found.
                                    if (Bukkit.getPluginManager().isPluginEnabled(args[0])) {

                                        // The title is the fixed prefix plus the name exactly as
                                        // typed; GuiListener strips that prefix to get the name
                                        // back, so both must match.
                                        Inventory inv = Bukkit.createInventory(null, 27, "§a§lManager §8| §b" + args[0]);

                                        ItemStack item1 = new ItemStack(Material.RED_MUSHROOM);
                                        ItemStack item2 = new ItemStack(Material.BROWN_MUSHROOM);

                                        ItemMeta item1m = item1.getItemMeta();
                                        ItemMeta item2m = item2.getItemMeta();

                                        item1m.setDisplayName("§6§lInformation:");
                                        ArrayList<String> lore = new ArrayList<String>();
                                        lore.add("§7Name: §6" + args[0]);
                                        // Version and authors come from the plugin's description;
                                        // getAuthors is a list, so it is shown in list form.
                                        lore.add("§7Version: §6" + Bukkit.getPluginManager().getPlugin(args[0]).getDescription().getVersion());
                                        lore.add("§7Coder: §6" + Bukkit.getPluginManager().getPlugin(args[0]).getDescription().getAuthors());
                                        lore.add("§7Status: §a§lEnabled");
                                        item1m.setLore(lore);

                                        // The toggle is labelled with the action that reverses the
                                        // current state, and GuiListener matches this exact
                                        // display name.
                                        item2m.setDisplayName("§c§lDisable");

                                        item1.setItemMeta(item1m);
                                        item2.setItemMeta(item2m);

                                        // In a 27-slot inventory of three rows of nine, slots 11
                                        // and 15 are both in the middle row, with three slots
                                        // between them.
                                        inv.setItem(11, item1);
                                        inv.setItem(15, item2);

                                        ((Player) sender).openInventory(inv);
                                        return false;
                                    } else {

                                        // Same layout as the enabled case, with the status line
                                        // and the toggle label reversed.
                                        Inventory inv = Bukkit.createInventory(null, 27, "§a§lManager §8| §b" + args[0]);

                                        ItemStack item1 = new ItemStack(Material.RED_MUSHROOM);
                                        ItemStack item2 = new ItemStack(Material.BROWN_MUSHROOM);

                                        ItemMeta item1m = item1.getItemMeta();
                                        ItemMeta item2m = item2.getItemMeta();

                                        item1m.setDisplayName("§6§lInformation:");
                                        ArrayList<String> lore = new ArrayList<String>();
                                        lore.add("§7Name: §6" + args[0]);
                                        lore.add("§7Version: §6" + Bukkit.getPluginManager().getPlugin(args[0]).getDescription().getVersion());
                                        lore.add("§7Coder: §6" + Bukkit.getPluginManager().getPlugin(args[0]).getDescription().getAuthors());
                                        lore.add("§7Status: §c§lDisabled");
                                        item1m.setLore(lore);

                                        // A disabled plugin gets the Enable label, which
                                        // GuiListener answers with enablePlugin.
                                        item2m.setDisplayName("§a§lEnable");

                                        item1.setItemMeta(item1m);
                                        item2.setItemMeta(item2m);

                                        inv.setItem(11, item1);
                                        inv.setItem(15, item2);

                                        ((Player) sender).openInventory(inv);
                                        return false;
                                    }
                                } catch (Exception e) {
                                    // Any exception in the lookup or in building the menu ends up
                                    // here and is reported as a plugin that was not found.
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§c§lDas angegebene Plugin wurde nicht gefunden!");
                                    return false;
                                }
                        }
                    } else {
                        // Two or more arguments are not accepted in menu mode, and the same usage
                        // lines are repeated.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§c§lBenutze: /PluginManager <PLUGIN_NAME>");
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "             §c§l/PluginManager rlconfig");
                        return false;
                    }
                } else {
                    if (args.length == 0) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§c§lBenutze: /PluginManager help");
                        return false;
                    } else if (args.length == 1) {
                        // One argument in text mode is either help, rlconfig, or enable or disable
                        // without a plugin name, which gets its own usage hint. Any other single
                        // word matches no branch and gets no reply.
                        if (args[0].equalsIgnoreCase("help")) {
                            sender.sendMessage("§7~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                            sender.sendMessage("§6PluginManager Hilfe:");
                            sender.sendMessage("§a/PluginManager disable <PLUGIN_NAME>");
                            sender.sendMessage("§a/PluginManager enable <PLUGIN_NAME>");
                            sender.sendMessage("§a/PluginManager rlconfig");
                            sender.sendMessage("§7~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                            return false;
                        } else if (args[0].equalsIgnoreCase("disable")) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§c§lBenutze: /PluginManager disable <PLUGIN_NAME>");
                            return false;
                        } else if (args[0].equalsIgnoreCase("enable")) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§c§lBenutze: /PluginManager enable <PLUGIN_NAME>");
                            return false;
                        } else if (args[0].equalsIgnoreCase("rlconfig")) {
                            // rlconfig works the same in text mode as in menu mode.
                            Main.plugin.reloadConfig();
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§a§lDie Config wurde erfolgreich neu geladen!");
                            return false;
                        }
                    } else {
                        // Two or more arguments: the first picks the action, the second is the
                        // plugin name, and the rest are ignored.
                        if (args[0].equalsIgnoreCase("disable")) {
                            try {
                                // getPlugin returns null for a name that is not installed, so
                                // isEnabled throws and the catch reports it as not found.
                                if (Bukkit.getPluginManager().getPlugin(args[1]).isEnabled()) {
                                    Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin(args[1]));
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§c§lDas Plugin §6" + args[1] + " §c§lwürde erfolgreich deaktiviert!");
                                    return false;
                                } else {
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§c§lDas Plugin ist bereits deaktiviert!");
                                    return false;
                                }
                            } catch (Exception e) {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§c§lDas angegebene Plugin wurde nicht gefunden!");
                                return false;
                            }
                        } else if (args[0].equalsIgnoreCase("enable")) {
                            try {
                                // Unlike the disable branch, this check goes by name through
                                // isPluginEnabled and does not resolve the plugin first.
                                if (!Bukkit.getPluginManager().isPluginEnabled(args[1])) {
                                    Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().getPlugin(args[1]));
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§a§lDas Plugin §6" + args[1] + " §a§lwürde erfolgreich aktiviert!");
                                    return false;
                                } else {
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§c§lDas Plugin ist bereits aktiviert!");
                                    return false;
                                }
                            } catch (Exception e) {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + "§c§lDas angegebene Plugin wurde nicht gefunden!");
                                return false;
                            }
                        }
                    }
                }


            } else {
                // The prefix and the no-permission text from the config both have their '&' color
                // codes translated before sending.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("system.prefix")) + ChatColor.translateAlternateColorCodes('&', config.getString("system.noPerm")));
                return false;
            }

        }

        // Reached by other command names and by single text-mode arguments that match no
        // subcommand.
        return false;
    }
}
