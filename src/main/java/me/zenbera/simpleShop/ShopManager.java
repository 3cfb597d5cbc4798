/*
 * Builds the three kinds of shop screens from the plugin config and tags their buttons with
 * persistent data that ShopListener reads back on click. The main menu shows config-defined icons,
 * some of which point to a shop. A shop screen shows one shop's items filtered by page number,
 * with a back button in slot 0 and previous and next arrows. The confirmation menu offers fixed
 * quantities of one item at multiples of its unit price. Every screen gets a ShopHolder so the
 * listener can recognise and lock it, and config is read on each open, so a reload shows on the
 * next screen opened.
 */
package me.zenbera.simpleShop;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ShopManager {

    /**
     * Slots for the previous and next arrows; arrows are placed after the config items, so an item
     * configured for one of these slots is replaced whenever an arrow is shown.
     */
    public static final int PREV_PAGE_SLOT = 18;
    public static final int NEXT_PAGE_SLOT = 26;

    private final Main plugin;

    public ShopManager(Main plugin) {
        this.plugin = plugin;
    }

    public void openMainMenu(Player player) {
        FileConfiguration config = plugin.getConfig();
        String title = ChatColor.translateAlternateColorCodes('&', config.getString("main_menu.title", "&0Shop Categories"));
        // Defaults to 27 slots and the title "&0Shop Categories" when the config leaves them out.
        int size = config.getInt("main_menu.size", 27);
        Inventory menu = Bukkit.createInventory(new ShopHolder(), size, title);

        ConfigurationSection items = config.getConfigurationSection("main_menu.items");
        if (items != null) {
            for (String key : items.getKeys(false)) {
                String path = "main_menu.items." + key;
                ItemStack item = createGuiItem(path, config);

                String shopTarget = config.getString(path + ".opens_shop");
                // Only icons with opens_shop get a shop-category tag and act as category buttons;
                // the rest are decoration with no click action.
                if (shopTarget != null) {
                    ItemMeta meta = item.getItemMeta();
                    NamespacedKey categoryKey = new NamespacedKey(plugin, "shop-category");
                    meta.getPersistentDataContainer().set(categoryKey, PersistentDataType.STRING, shopTarget);
                    item.setItemMeta(meta);
                }

                // A missing slot reads as 0, and a later icon in the same slot replaces an earlier
                // one.
                menu.setItem(config.getInt(path + ".slot"), item);
            }
        }
        player.openInventory(menu);
    }

    public void openShop(Player player, String shopName) {
        // Opens a shop at its first page.
        openShop(player, shopName, 1);
    }

    public void openShop(Player player, String shopName, int page) {
        FileConfiguration config = plugin.getConfig();
        String shopPath = "shops." + shopName;

        // Unknown shop names stop here with a chat message before any inventory is built.
        if (!config.contains(shopPath)) {
            player.sendMessage(ChatColor.RED + "Shop not found: " + shopName);
            return;
        }

        String title = ChatColor.translateAlternateColorCodes('&', config.getString(shopPath + ".title"));
        int size = config.getInt(shopPath + ".size");

        // The back button is placed in slot 0 before the items, so an item configured for slot 0
        // replaces it; page 0 leaves the button without a page tag.
        Inventory shopGui = Bukkit.createInventory(new ShopHolder(shopName, page), size, title);

        // Always add Back Button to 'main_menu'
        shopGui.setItem(0, createBackButton("main_menu", 0));

        ConfigurationSection items = config.getConfigurationSection(shopPath + ".items");
        if (items != null) {
            for (String key : items.getKeys(false)) {
                String path = shopPath + ".items." + key;

                // Filter items by page
                int itemPage = config.getInt(path + ".page", 1);
                // Items with no page key count as page 1, e.g. on page 2 such an item is skipped.
                if (itemPage != page) continue;

                ItemStack item = createGuiItem(path, config);

                // Only items with a cost become buyable; the shop name and page stored with it let
                // the confirmation menu's back button return to this exact page.
                if (config.contains(path + ".cost")) {
                    double cost = config.getDouble(path + ".cost");
                    ItemMeta meta = item.getItemMeta();
                    NamespacedKey costKey = new NamespacedKey(plugin, "item-cost");
                    meta.getPersistentDataContainer().set(costKey, PersistentDataType.DOUBLE, cost);

                    NamespacedKey shopKey = new NamespacedKey(plugin, "parent-shop");
                    meta.getPersistentDataContainer().set(shopKey, PersistentDataType.STRING, shopName);

                    // Store current page so we know where to come back to
                    NamespacedKey pageKey = new NamespacedKey(plugin, "shop-page");
                    meta.getPersistentDataContainer().set(pageKey, PersistentDataType.INTEGER, page);

                    item.setItemMeta(meta);
                }
                shopGui.setItem(config.getInt(path + ".slot"), item);
            }
        }

        // Add Pagination Buttons
        if (page > 1) {
            // A previous arrow appears on any page above 1, but a next arrow appears only when
            // some item is configured for page + 1, so pages numbered with a gap can't be reached
            // by arrows.
            shopGui.setItem(PREV_PAGE_SLOT, createPageButton(shopName, page - 1, false));
        }

        // Check if next page exists
        if (hasShopPage(config, shopName, page + 1)) {
            shopGui.setItem(NEXT_PAGE_SLOT, createPageButton(shopName, page + 1, true));
        }

        player.openInventory(shopGui);
    }

    public void openConfirmMenu(Player player, ItemStack itemToBuy, double singlePrice, String previousShopName, int previousPage) {
        // The holder carries no shop name or page; the way back is kept only in the back button's
        // tags.
        Inventory confirmGui = Bukkit.createInventory(new ShopHolder(), 27, ChatColor.BLACK + "Confirm Purchase");

        confirmGui.setItem(0, createBackButton(previousShopName, previousPage));

        // Display the Item
        ItemStack displayItem = new ItemStack(itemToBuy.getType());
        // Only the material and display name are copied, not the icon's tags, so clicking the
        // display item triggers nothing.
        ItemMeta displayMeta = displayItem.getItemMeta();
        displayMeta.setDisplayName(ChatColor.YELLOW + "Buying: " + itemToBuy.getItemMeta().getDisplayName());
        displayItem.setItemMeta(displayMeta);
        confirmGui.setItem(13, displayItem);

        // cols: 10, 12, 14, 16
        confirmGui.setItem(10, createBuyButton(itemToBuy.getType(), 1, singlePrice));
        confirmGui.setItem(12, createBuyButton(itemToBuy.getType(), 16, singlePrice));
        confirmGui.setItem(14, createBuyButton(itemToBuy.getType(), 32, singlePrice));
        confirmGui.setItem(16, createBuyButton(itemToBuy.getType(), 64, singlePrice));

        player.openInventory(confirmGui);
    }

    /**
     * Uses the same page default of 1 as openShop, so it agrees with which items openShop would
     * show on that page.
     */
    private boolean hasShopPage(FileConfiguration config, String shopName, int page) {
        ConfigurationSection items = config.getConfigurationSection("shops." + shopName + ".items");
        if (items == null) return false;
        for (String key : items.getKeys(false)) {
            String path = "shops." + shopName + ".items." + key;
            if (config.getInt(path + ".page", 1) == page) return true;
        }
        return false;
    }

    // --- Helpers ---

    private ItemStack createBackButton(String targetMenu, int page) {
        // A page of 0 or less writes no shop-page tag, which the listener reads as page 1; the
        // main-menu back button uses 0.
        ItemStack item = new ItemStack(Material.RED_STAINED_GLASS_PANE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.RED + "← Go Back");

        NamespacedKey backKey = new NamespacedKey(plugin, "back-target");
        meta.getPersistentDataContainer().set(backKey, PersistentDataType.STRING, targetMenu);

        if (page > 0) {
            NamespacedKey pageKey = new NamespacedKey(plugin, "shop-page");
            meta.getPersistentDataContainer().set(pageKey, PersistentDataType.INTEGER, page);
        }

        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createPageButton(String shopName, int targetPage, boolean next) {
        // Next arrows use ARROW and previous ones SPECTRAL_ARROW; both store the shop name and
        // target page that the listener hands to openShop.
        ItemStack item = new ItemStack(next ? Material.ARROW : Material.SPECTRAL_ARROW);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(next ? ChatColor.GREEN + "Next Page →" : ChatColor.YELLOW + "← Previous Page");

        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Page " + targetPage);
        meta.setLore(lore);

        NamespacedKey navKey = new NamespacedKey(plugin, "page-nav-target");
        meta.getPersistentDataContainer().set(navKey, PersistentDataType.STRING, shopName);

        NamespacedKey pageKey = new NamespacedKey(plugin, "shop-page");
        meta.getPersistentDataContainer().set(pageKey, PersistentDataType.INTEGER, targetPage);

        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createBuyButton(Material mat, int amount, double singlePrice) {
        ItemStack item = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
        // The stack size mirrors the quantity; a new stack already has size 1.
        if (amount > 1) item.setAmount(amount); // Visual update

        ItemMeta meta = item.getItemMeta();
        // Worked out once and stored, so the listener charges exactly the price shown in the lore,
        // e.g. 0.5 each for 32 gives 16.0.
        double totalPrice = singlePrice * amount;

        meta.setDisplayName(ChatColor.GREEN + "Buy " + amount);
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Price: " + ChatColor.GOLD + "$" + totalPrice);
        meta.setLore(lore);

        // Store the data needed to process the purchase
        NamespacedKey amountKey = new NamespacedKey(plugin, "buy-amount");
        meta.getPersistentDataContainer().set(amountKey, PersistentDataType.INTEGER, amount);

        NamespacedKey priceKey = new NamespacedKey(plugin, "total-price");
        meta.getPersistentDataContainer().set(priceKey, PersistentDataType.DOUBLE, totalPrice);

        NamespacedKey matKey = new NamespacedKey(plugin, "buy-material");
        meta.getPersistentDataContainer().set(matKey, PersistentDataType.STRING, mat.name());

        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createGuiItem(String path, FileConfiguration config) {
        String matName = config.getString(path + ".material", "STONE");
        // A missing or unknown material name falls back to STONE; the name defaults to "Item", &
        // colour codes are translated in name and lore, and a missing lore list gives empty lore.
        Material material = Material.getMaterial(matName);
        if (material == null) material = Material.STONE;
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(path + ".name", "Item")));
        List<String> lore = new ArrayList<>();
        for (String line : config.getStringList(path + ".lore")) lore.add(ChatColor.translateAlternateColorCodes('&', line));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
