// Stand-in for Bukkit's InventoryClickEvent: a click on a raw slot: of the top inventory, then the player's own
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final InventoryView view;
    private final Player whoClicked;
    private final Inventory clickedInventory;
    private final int slot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Player whoClicked, int rawSlot, ClickType click) {
        int topSize = view.getTopInventory().getSize();
        this.view = view;
        this.whoClicked = whoClicked;
        this.clickedInventory = rawSlot < topSize ? view.getTopInventory() : whoClicked.getInventory();
        // Raw slot 27 below a 27-slot menu gives slot 0 here, where Bukkit counts the player's
        // upper rows first and gives slot 9.
        this.slot = rawSlot < topSize ? rawSlot : rawSlot - topSize;
        this.click = click;
    }

    public InventoryView getView() {
        return view;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ItemStack getCurrentItem() {
        return clickedInventory.getItem(slot);
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isShiftClick() {
        return click == ClickType.SHIFT_LEFT;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
