/*
 * Handles the management menu that ManagerCommand opens, and removes copies of that menu's button
 * items that turn up elsewhere. The menu is recognised by the start of its inventory title, and
 * the plugin it controls is read back from the rest of that title, so the title format here and in
 * ManagerCommand must stay identical. Buttons are recognised by material plus exact display name:
 * a red mushroom for the information item and a brown mushroom for the enable or disable toggle.
 * Clicking a toggle switches the named plugin on or off; using or dropping a button item outside
 * the menu removes it from the player's inventory and cancels the action.
 */
package me.LorroRio.PluginManager.Listener;

import me.LorroRio.PluginManager.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class GuiListener implements Listener {

    // !onInventoryInteract
    @EventHandler
    public void onInventoryInteract(InventoryClickEvent e) {
        // clicks outside of any inventory have no clicked inventory
        if (e.getClickedInventory() != null && e.getClickedInventory().getTitle().startsWith("§a§lManager §8|")) {
            if (e.getWhoClicked().hasPermission("system.manage")) {
                // The information item is for display only, so the click is cancelled to keep it
                // in the menu; any red mushroom is matched here, whatever its name.
                if (e.getCurrentItem().getType().equals(Material.RED_MUSHROOM)) {
                    e.setCancelled(true);
                    return;
                } else if (e.getCurrentItem().getType().equals(Material.BROWN_MUSHROOM)) {
                    if ("§c§lDisable".equals(e.getCurrentItem().getItemMeta().getDisplayName())) {
                        // The title minus the fixed prefix is the plugin name as it was typed into
                        // the command: the prefix followed by Foo gives Foo. Closing the menu
                        // afterwards means no toggle label for the old state stays on screen.
                        Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin(e.getClickedInventory().getTitle().replace("§a§lManager §8| §b", "")));
                        e.getWhoClicked().closeInventory();
                        e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', Main.plugin.getConfig().getString("system.prefix")) + "§c§lDas Plugin §6" + e.getClickedInventory().getTitle().replace("§a§lManager §8| §b", "") + " §c§lwurde erfolgreich deaktiviert!");
                        e.setCancelled(true);
                        return;
                    } else if ("§a§lEnable".equals(e.getCurrentItem().getItemMeta().getDisplayName())) {
                        // Same name lookup as the disable branch, but the plugin is switched on.
                        Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().getPlugin(e.getClickedInventory().getTitle().replace("§a§lManager §8| §b", "")));
                        e.getWhoClicked().closeInventory();
                        e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', Main.plugin.getConfig().getString("system.prefix")) + "§a§lDas Plugin §6" + e.getClickedInventory().getTitle().replace("§a§lManager §8| §b", "") + " §a§lwurde erfolgreich aktiviert!");
                        e.setCancelled(true);
                        return;
                    }
                }
            }
        }
    }

    // !onInteract
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // interacting with an empty hand has no item
        if (e.getItem() == null) {
            return;
        }
        //Disable
        if (e.getItem().getType().equals(Material.BROWN_MUSHROOM)) {
            if ("§c§lDisable".equals(e.getItem().getItemMeta().getDisplayName())) {
                // A toggle item used in the world rather than clicked in the menu is taken out of
                // the inventory, and the use is cancelled.
                e.getPlayer().getInventory().remove(e.getItem());
                e.setCancelled(true);
                return;
                //Enable
            } else if ("§a§lEnable".equals(e.getItem().getItemMeta().getDisplayName())) {
                e.getPlayer().getInventory().remove(e.getItem());
                e.setCancelled(true);
                return;
            }
            //Information
        } else if (e.getItem().getType().equals(Material.RED_MUSHROOM)) {
            if ("§6§lInformation:".equals(e.getItem().getItemMeta().getDisplayName())) {
                e.getPlayer().getInventory().remove(e.getItem());
                e.setCancelled(true);
                return;
            }
        }
    }

    // !onItemDrop
    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e) {
        //Information
        if (e.getItemDrop().getItemStack().getType().equals(Material.RED_MUSHROOM)) {
            // The drop is cancelled and the matching stack is removed from the inventory, so the
            // information item never lands in the world.
            if ("§6§lInformation:".equals(e.getItemDrop().getItemStack().getItemMeta().getDisplayName())) {
                e.getPlayer().getInventory().remove(e.getItemDrop().getItemStack());
                e.setCancelled(true);
                return;
            }
            //Disable/Enable
        } else if (e.getItemDrop().getItemStack().getType().equals(Material.BROWN_MUSHROOM)) {
            // Toggle items are handled the same way for either label.
            if ("§c§lDisable".equals(e.getItemDrop().getItemStack().getItemMeta().getDisplayName())) {
                e.getPlayer().getInventory().remove(e.getItemDrop().getItemStack());
                e.setCancelled(true);
                return;
            } else if ("§a§lEnable".equals(e.getItemDrop().getItemStack().getItemMeta().getDisplayName())) {
                e.getPlayer().getInventory().remove(e.getItemDrop().getItemStack());
                e.setCancelled(true);
                return;
            }
        }
    }
}
