// Stand-in for the Minecraft server: enables one plug-in, with an in-memory economy and one player, Steve,
// then plays the console and Steve from standard input. Usage: Server <plug-in jar> <Steve's balance>
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, an interface that the server software implements, this class loads the
 * plug-in itself, has one player and one economy, and takes its input as text lines.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private double balance;
    private final Player player = new Player("Steve");

    private final Economy economy = new Economy() {
        @Override
        public double getBalance(Player player) {
            return balance;
        }

        @Override
        public void withdrawPlayer(Player player, double amount) {
            balance -= amount;
        }
    };

    // The console holds every permission
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[Console] " + message.replaceAll("\u00a7.", ""));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    // Enables the plug-in whose plugin.yml the loader holds, with its data folder in pluginsFolder
    public Server(ClassLoader loader, File pluginsFolder, double balance) throws Exception {
        this.balance = balance;
        servicesManager.register(Economy.class, economy);

        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(command.toString(), new PluginCommand());
        }
        System.out.println("[" + name + "] Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    // "click N [SHIFT_LEFT|DOUBLE_CLICK]" clicks raw slot N of Steve's view (the open inventory, then his own);
    // "/command" runs as Steve, "command" as the console
    public void handle(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("click")) {
            click(Integer.parseInt(words[1]), words.length > 2 ? ClickType.valueOf(words[2]) : ClickType.LEFT);
            return;
        }
        CommandSender sender = line.startsWith("/") ? player : console;
        String label = words[0].replaceFirst("^/", "");
        // A label with no command from plugin.yml finds no entry and throws here, where Bukkit's
        // server tells the sender the command is unknown.
        commands.get(label.toLowerCase()).execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    private void click(int slot, ClickType type) throws ReflectiveOperationException {
        double before = balance;
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), player, slot, type);
        pluginManager.callEvent(event);
        // The stand-in moves no items, but tells of a click left uncancelled
        if (!event.isCancelled()) System.out.println("[Steve] " + type + " on slot " + slot + " goes through");
        if (balance != before) {
            System.out.println("[Steve] balance " + balance + ", " + player.getInventory());
        }
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
        Server server = new Server(loader, new File("plugins"), Double.parseDouble(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) server.handle(line);
            } catch (Exception e) {
                System.out.println("Error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }
}
