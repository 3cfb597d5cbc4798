/*
 * Routes the shop command by its first argument. "reload" (any case) reloads the plugin config for
 * any sender type, but only if the sender has the simpleshop.reload permission. Otherwise only
 * players are served: no arguments opens the main menu, and any other first argument is taken as a
 * shop name, with later arguments ignored. Every branch returns true, so Bukkit never falls back
 * to printing the command's usage text.
 */
package me.zenbera.simpleShop;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ShopCommand implements CommandExecutor {

    private final Main plugin;
    private final ShopManager shopManager;

    public ShopCommand(Main plugin, ShopManager shopManager) {
        this.plugin = plugin;
        this.shopManager = shopManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Handle Reload first
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (sender.hasPermission("simpleshop.reload")) {
                plugin.reloadConfig();
                sender.sendMessage(ChatColor.GREEN + "SimpleShop configuration reloaded successfully!");
            } else {
                sender.sendMessage(ChatColor.RED + "You do not have permission to reload the config.");
            }
            return true;
        }

        // Handle Player Opening GUI
        if (sender instanceof Player) {
            Player player = (Player) sender;

            // If no shop name is provided, open the main menu
            if (args.length == 0) {
                // The empty-argument check must come first, since the line after it reads args[0].
                // An unknown shop name is answered with a chat message inside openShop.
                shopManager.openMainMenu(player);
                return true;
            }

            // Open the specific shop provided in args[0]
            shopManager.openShop(player, args[0]);
            return true;
        } else {
            sender.sendMessage(ChatColor.RED + "Only players can open shop GUIs.");
            return true;
        }
    }
}
