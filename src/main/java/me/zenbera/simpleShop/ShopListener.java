/*
 * Handles inventory clicks for the shop screens, recognised by a ShopHolder on the open inventory.
 * It first stops items moving in or out, then reads the persistent-data tags that ShopManager
 * writes on each button to pick an action. Page arrows reopen a shop at a page, and back buttons
 * return to the main menu or a shop page. Category icons open a shop, priced items open the
 * confirmation menu, and buy buttons charge the economy and hand over items. Tags are checked in
 * that order and the first match returns, so a button carrying several tags acts on the earliest.
 */
package me.zenbera.simpleShop;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class ShopListener implements Listener {

    private final Main plugin;

    public ShopListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // No item may go into or out of a shop screen: cancel each click on it, and shift- or double-clicks below it
        if (event.getInventory().getHolder() instanceof ShopHolder && (event.getClickedInventory() == event.getView().getTopInventory()
                || event.isShiftClick() || event.getClick() == ClickType.DOUBLE_CLICK)) {
            // Cancelling only stops item movement; the handler goes on below to act on the click.
            event.setCancelled(true);
        }
        // Empty slots do nothing, after the cancel above has already applied to them.
        if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) return;
        if (!(event.getWhoClicked() instanceof Player)) return;

        if (!(event.getInventory().getHolder() instanceof ShopHolder)) return;
        // Clicks in the player's own inventory below never trigger shop actions, even though
        // shift- and double-clicks there were cancelled above.
        if (event.getClickedInventory() != event.getView().getTopInventory()) return;

        // Get the item
        ItemStack clickedItem = event.getCurrentItem();
        Player player = (Player) event.getWhoClicked();

        // Keys are rebuilt on each click and must match the names ShopManager uses when writing
        // tags, or every lookup finds nothing.
        NamespacedKey categoryKey = new NamespacedKey(plugin, "shop-category");
        NamespacedKey costKey = new NamespacedKey(plugin, "item-cost");
        NamespacedKey parentShopKey = new NamespacedKey(plugin, "parent-shop");
        NamespacedKey backKey = new NamespacedKey(plugin, "back-target");
        NamespacedKey buyAmountKey = new NamespacedKey(plugin, "buy-amount");
        NamespacedKey pageKey = new NamespacedKey(plugin, "shop-page");
        NamespacedKey pageNavKey = new NamespacedKey(plugin, "page-nav-target");

        // Handle Page Navigation
        if (clickedItem.hasItemMeta() && clickedItem.getItemMeta().getPersistentDataContainer().has(pageNavKey, PersistentDataType.STRING)) {
            String shopName = clickedItem.getItemMeta().getPersistentDataContainer().get(pageNavKey, PersistentDataType.STRING);
            // createPageButton always writes the page together with the shop name, so the page is
            // read here without a has-check.
            int targetPage = clickedItem.getItemMeta().getPersistentDataContainer().get(pageKey, PersistentDataType.INTEGER);

            plugin.getShopManager().openShop(player, shopName, targetPage);
            player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1f);
            return;
        }

        // --- BACK BUTTON WAS CLICKED ---
        if (clickedItem.hasItemMeta() && clickedItem.getItemMeta().getPersistentDataContainer().has(backKey, PersistentDataType.STRING)) {
            String target = clickedItem.getItemMeta().getPersistentDataContainer().get(backKey, PersistentDataType.STRING);
            player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1f);

            // "main_menu" is the target openShop writes on its back button; any other value is
            // treated as a shop name.
            if (target.equals("main_menu")) {
                plugin.getShopManager().openMainMenu(player);
            } else {
                // It's a shop name: reopen it on the page stored in the button, or page 1 if none
                int page = 1;
                // Shop back buttons come from the confirmation menu and carry the page the item
                // was on; a button without the tag reopens page 1.
                if (clickedItem.getItemMeta().getPersistentDataContainer().has(pageKey, PersistentDataType.INTEGER)) {
                    page = clickedItem.getItemMeta().getPersistentDataContainer().get(pageKey, PersistentDataType.INTEGER);
                }
                plugin.getShopManager().openShop(player, target, page);
            }
            return; // Stop here
        }

        // --- CLICKED A CATEGORY (Open Sub-Menu) ---
        if (clickedItem.hasItemMeta() && clickedItem.getItemMeta().getPersistentDataContainer().has(categoryKey, PersistentDataType.STRING)) {

            String shopToOpen = clickedItem.getItemMeta().getPersistentDataContainer().get(categoryKey, PersistentDataType.STRING);
            // Category icons are placed only on the main menu, so the shop opens at its first
            // page.
            plugin.getShopManager().openShop(player, shopToOpen);
            player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1f);
            return;
        }

        // --- CLICKED AN ITEM (Open Confirmation) ---
        if (clickedItem.hasItemMeta() && clickedItem.getItemMeta().getPersistentDataContainer().has(costKey, PersistentDataType.DOUBLE)) {

            double cost = clickedItem.getItemMeta().getPersistentDataContainer().get(costKey, PersistentDataType.DOUBLE);
            // openShop writes parent-shop and shop-page in the same step as the cost, so a priced
            // item carries all three.
            String shopName = clickedItem.getItemMeta().getPersistentDataContainer().get(parentShopKey, PersistentDataType.STRING);

            // We need to know which page we are on to go back correctly.
            int page = 1;
            if (clickedItem.getItemMeta().getPersistentDataContainer().has(pageKey, PersistentDataType.INTEGER)) {
                page = clickedItem.getItemMeta().getPersistentDataContainer().get(pageKey, PersistentDataType.INTEGER);
            }

            // The clicked icon is passed on so the confirmation menu can copy its material and
            // display name.
            plugin.getShopManager().openConfirmMenu(player, clickedItem, cost, shopName, page);
            player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1f);
            return;
        }

        // --- CLICKED A BUY BUTTON (Process Purchase) ---
        if (clickedItem.hasItemMeta() && clickedItem.getItemMeta().getPersistentDataContainer().has(buyAmountKey, PersistentDataType.INTEGER)) {

            // Get the amount from the button
            int amount = clickedItem.getItemMeta().getPersistentDataContainer().get(buyAmountKey, PersistentDataType.INTEGER);
            NamespacedKey priceKey = new NamespacedKey(plugin, "total-price");
            // This is the total for the whole amount, worked out by createBuyButton, e.g. 16 items
            // at 2.5 each gives 40.0.
            double totalPrice = clickedItem.getItemMeta().getPersistentDataContainer().get(priceKey, PersistentDataType.DOUBLE);

            // Get the material we are buying
            NamespacedKey matKey = new NamespacedKey(plugin, "buy-material");
            String matName = clickedItem.getItemMeta().getPersistentDataContainer().get(matKey, PersistentDataType.STRING);
            // The name was stored with Material.name(), so getMaterial maps it back to the same
            // constant.
            Material material = Material.getMaterial(matName);

            // Check if player has enough money
            if (Main.getEconomy().getBalance(player) >= totalPrice) {
                // Take Money
                Main.getEconomy().withdrawPlayer(player, totalPrice);

                // Give Item, dropping at the player's feet what does not fit
                for (ItemStack left : player.getInventory().addItem(new ItemStack(material, amount)).values()) {
                    // addItem returns the stacks that did not fit; dropping them keeps paid-for
                    // items from being lost, e.g. buying 64 with room for 40 drops 24.
                    player.getWorld().dropItemNaturally(player.getLocation(), left);
                }

                player.sendMessage(ChatColor.GREEN + "Purchased " + amount + "x items for $" + totalPrice);
                // The confirmation menu stays open after a purchase, so each further click on a
                // buy button charges and delivers again.
                player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
            } else {
                player.sendMessage(ChatColor.RED + "You don't have enough money! Cost: $" + totalPrice);
                player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
            }
        }
    }
}
