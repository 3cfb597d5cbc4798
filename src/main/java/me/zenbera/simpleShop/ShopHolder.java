/*
 * Tags an inventory as a shop screen so the click listener can recognise and lock it, carrying the
 * shop name and page shown. The no-argument form, with a null name and page 0, tags the main and
 * confirmation menus.
 */
package me.zenbera.simpleShop;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class ShopHolder implements InventoryHolder {
    private final String shopName;
    private final int page;

    public ShopHolder() {
        this(null, 0);
    }

    public ShopHolder(String shopName, int page) {
        this.shopName = shopName;
        this.page = page;
    }

    public String getShopName() {
        return shopName;
    }

    public int getPage() {
        return page;
    }

    @Override
    public Inventory getInventory() {
        return null;
    }
}
