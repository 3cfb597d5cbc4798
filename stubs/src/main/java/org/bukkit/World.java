// Stand-in for Bukkit's World: shows each item dropped in it
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    /**
     * Returns nothing, where Bukkit's returns the dropped Item.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        System.out.println("[World] drops " + item);
    }
}
