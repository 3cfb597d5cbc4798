// Stand-in for Bukkit's Inventory: items by slot, with its holder and title
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    // Fills stacks of the same plain item up to 64, then empty slots; returns what does not fit
    public HashMap<Integer, ItemStack> addItem(ItemStack item) {
        int left = item.getAmount();
        for (int i = 0; i < items.length && left > 0; i++) {
            if (items[i] == null) {
                // The new stack carries no meta, where Bukkit copies the added item's meta.
                items[i] = new ItemStack(item.getType(), 0);
            } else if (items[i].getType() != item.getType() || items[i].hasItemMeta()) {
                continue;
            }
            // Every type stacks to 64 here, where Bukkit uses each material's own maximum stack
            // size.
            int moved = Math.min(left, 64 - items[i].getAmount());
            items[i].setAmount(items[i].getAmount() + moved);
            left -= moved;
        }
        HashMap<Integer, ItemStack> notAdded = new HashMap<>();
        if (left > 0) notAdded.put(0, new ItemStack(item.getType(), left));
        return notAdded;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title);
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) text.append("\n  slot ").append(i).append(": ").append(items[i]);
        }
        return text.toString();
    }
}
