// Stand-in for Bukkit's Player: holds no permissions, and shows on standard output
// each message, sound and inventory that he gets
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender {
    private final String name;
    private final Inventory inventory = new Inventory(null, 36, "Inventory");
    private InventoryView openInventory;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return new Location();
    }

    public World getWorld() {
        return new World();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        // Null before any openInventory call, where Bukkit's player always has a view.
        return openInventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        show("opens " + inventory);
        return openInventory;
    }

    @Override
    public void sendMessage(String message) {
        show(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // False even for permissions that Bukkit grants every player by default.
        return false;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("hears " + sound);
    }

    private void show(String text) {
        System.out.println("[" + name + "] " + text.replaceAll("\u00a7.", ""));
    }
}
