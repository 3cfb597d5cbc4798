// Stand-in for Bukkit's ItemStack: type, amount and meta
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        // Returns the stored meta itself, so edits apply without setItemMeta, where Bukkit hands
        // out a copy.
        return meta != null ? meta : new ItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        String text = type + " x" + amount;
        if (meta == null) return text;
        if (meta.getDisplayName() != null) text += " " + meta.getDisplayName();
        if (meta.getLore() != null) for (String line : meta.getLore()) text += " | " + line;
        return text;
    }
}
