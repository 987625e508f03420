// Stand-in for the Bukkit API: the one player of StandInServer, printing what it receives and sees.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;
    private boolean op = true;

    public void setOp(boolean op) {
        this.op = op;
    }

    // Only operators hold permissions that no plug-in declares, such as system.manage.
    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println("Opened " + inventory);
    }

    public void closeInventory() {
        if (openInventory != null) {
            System.out.println("Closed " + openInventory.getTitle());
        }
        openInventory = null;
    }
}
