// Stand-in for the Minecraft server: enables one plug-in, with an in-memory economy (for Vault and an
// economy plug-in) and one player, Steve, then plays the console and Steve from standard input.
// Usage: Server <plug-in jar> <Steve's balance>
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Double> balances = new HashMap<>();
    private final Player player = new Player("Steve");

    private final Economy economy = new Economy() {
        @Override
        public double getBalance(Player player) {
            return balances.getOrDefault(player.getName(), 0.0);
        }

        @Override
        public void withdrawPlayer(Player player, double amount) {
            balances.merge(player.getName(), -amount, Double::sum);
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
        balances.put(player.getName(), balance);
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

    // "click N" clicks slot N of Steve's open inventory; "/command args" runs as Steve, "command args" as the console
    public void handle(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("click")) {
            click(Integer.parseInt(words[1]));
            return;
        }
        CommandSender sender = line.startsWith("/") ? player : console;
        String label = words[0].replaceFirst("^/", "");
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void click(int slot) throws ReflectiveOperationException {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            System.out.println("Steve has no inventory open");
            return;
        }
        double balance = economy.getBalance(player);
        pluginManager.callEvent(new InventoryClickEvent(view, player, slot));
        if (economy.getBalance(player) != balance) {
            System.out.println("[Steve] balance " + economy.getBalance(player) + ", " + player.getInventory());
        }
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
        Server server = new Server(loader, new File("plugins"), Double.parseDouble(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) server.handle(line);
            } catch (Exception e) {
                System.out.println("Error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }
}
