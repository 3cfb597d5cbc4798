/*
 * Enables the shop: copies the default config.yml if none exists, takes the Vault economy into a
 * static field, then builds one ShopManager and hands it to the shop command, and registers the
 * listener.
 */
package me.zenbera.simpleShop;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Economy economy;
    private ShopManager shopManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        // Vault's economy, from whichever economy plug-in the server runs
        economy = getServer().getServicesManager().load(Economy.class);

        shopManager = new ShopManager(this);
        getCommand("shop").setExecutor(new ShopCommand(this, shopManager));
        getServer().getPluginManager().registerEvents(new ShopListener(this), this);
    }

    /**
     * Null until onEnable has run.
     */
    public static Economy getEconomy() {
        return economy;
    }

    public ShopManager getShopManager() {
        return shopManager;
    }
}
