/*
 * Drives the plug-in end to end through the Server class in the stubs folder, feeding it command
 * and click lines and checking the text it prints. Each test gets a fresh plugins folder and
 * builds its server on its first run call. Later calls reuse that server, so menus opened earlier
 * stay open for later clicks.
 */
package me.zenbera.simpleShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleShopTest {

    /**
     * JUnit makes a new empty directory for each test, and the plug-in's data folder, SimpleShop,
     * is created under it.
     */
    @TempDir
    File plugins;
    /**
     * Read only when run first builds the server, so a test must change it before its first run
     * call.
     */
    private double balance = 500;
    private Server server;

    // Runs the lines on the stand-in server, enabling the plug-in first, and returns what was shown
    private String run(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // UTF-8 is used here and in toString, so the arrow characters in button names compare
        // correctly.
        System.setOut(new PrintStream(shown, true, StandardCharsets.UTF_8));
        try {
            if (server == null) server = new Server(getClass().getClassLoader(), plugins, balance);
            for (String line : lines) server.handle(line);
        } finally {
            System.setOut(out);
        }
        return shown.toString(StandardCharsets.UTF_8);
    }

    @Test
    void enablesAndOpensMenusByCommand() throws Exception {
        // The assertions use contains because the enable line is printed first.
        String shown = run("/shop", "/shop food", "/shop nosuch");
        assertTrue(new File(plugins, "SimpleShop/config.yml").isFile());
        assertTrue(shown.contains("""
                [Steve] opens Shop Categories
                  slot 11: GRASS_BLOCK x1 Blocks | Building blocks
                  slot 15: BREAD x1 Food | Something to eat
                [Steve] opens Food
                  slot 0: RED_STAINED_GLASS_PANE x1 ← Go Back
                  slot 11: BREAD x1 Bread | $3.0 each
                  slot 15: APPLE x1 Apple | $2.0 each
                [Steve] Shop not found: nosuch
                """));
    }

    @Test
    void reloadRereadsConfigForConsoleOnly() throws Exception {
        run("/shop");
        Path config = plugins.toPath().resolve("SimpleShop/config.yml");
        // Edits the main menu title only on disk, and the plug-in shows it only after a reload.
        Files.writeString(config, Files.readString(config).replace("&0Shop Categories", "&0Edited"));

        assertTrue(run("/shop reload", "/shop").startsWith(
                "[Steve] You do not have permission to reload the config.\n[Steve] opens Shop Categories\n"));
        // A line without a slash runs as the console, which holds every permission.
        assertTrue(run("shop reload", "/shop").startsWith(
                "[Console] SimpleShop configuration reloaded successfully!\n[Steve] opens Edited\n"));
        assertEquals("[Console] Only players can open shop GUIs.\n", run("shop"));
    }

    @Test
    void clicksOpenShopsTurnPagesAndGoBack() throws Exception {
        run("/shop");
        assertTrue(run("click 11").contains("opens Blocks\n  slot 0: RED_STAINED_GLASS_PANE x1 ← Go Back\n  slot 10: STONE"));
        // Slot 26 turns to page two, which shows Glass and a previous-page button in slot 18.
        assertTrue(run("click 26").contains("""
                opens Blocks
                  slot 0: RED_STAINED_GLASS_PANE x1 ← Go Back
                  slot 10: GLASS x1 Glass | $4.0 each
                  slot 18: SPECTRAL_ARROW x1 ← Previous Page | Page 1
                """));
        assertTrue(run("click 18").contains("slot 10: STONE x1 Stone | $1.0 each\n  slot 12: OAK_LOG"));

        // the confirm menu's back button returns to the item's page, the shop's to the main menu
        run("click 26", "click 10");
        assertTrue(run("click 0").contains("opens Blocks\n  slot 0: RED_STAINED_GLASS_PANE x1 ← Go Back\n  slot 10: GLASS"));
        assertTrue(run("click 0").contains("opens Shop Categories\n"));
    }

    @Test
    void itemClickOpensConfirmMenu() throws Exception {
        // Each price is the unit price times the amount: 16 × 2.5 = 40.0.
        assertTrue(run("/shop blocks", "click 12").contains("""
                [Steve] opens Confirm Purchase
                  slot 0: RED_STAINED_GLASS_PANE x1 ← Go Back
                  slot 10: LIME_STAINED_GLASS_PANE x1 Buy 1 | Price: $2.5
                  slot 12: LIME_STAINED_GLASS_PANE x16 Buy 16 | Price: $40.0
                  slot 13: OAK_LOG x1 Buying: Oak Log
                  slot 14: LIME_STAINED_GLASS_PANE x32 Buy 32 | Price: $80.0
                  slot 16: LIME_STAINED_GLASS_PANE x64 Buy 64 | Price: $160.0
                """));
        // the item on show and an empty slot do nothing
        assertEquals("", run("click 13", "click 1"));
    }

    @Test
    void buyingTakesTheMoneyAndGivesTheItemsOnlyWhenTheBalanceIsEnough() throws Exception {
        // Enough for one log at 2.5 but not sixteen at 40.0.
        balance = 30;
        run("/shop blocks", "click 12");
        // The failed buy leaves the balance at 30, so no balance line follows it, and the second
        // buy takes it to 27.5.
        assertEquals("""
                [Steve] You don't have enough money! Cost: $40.0
                [Steve] hears ENTITY_VILLAGER_NO
                [Steve] Purchased 1x items for $2.5
                [Steve] hears ENTITY_EXPERIENCE_ORB_PICKUP
                [Steve] balance 27.5, Inventory
                  slot 0: OAK_LOG x1
                """, run("click 12", "click 10"));
        // below the menu Steve may move his items, but not shift- or double-click them
        assertEquals("[Steve] LEFT on slot 27 goes through\n", run("click 27 SHIFT_LEFT", "click 27 DOUBLE_CLICK", "click 27"));
    }

    @Test
    void buyingIntoAFullInventoryDropsWhatDoesNotFit() throws Exception {
        // Pays for 36 stacks of 64 stone at 1.0 (2304) and then 32 more (32), 2336 in all.
        balance = 2400;
        run("/shop blocks", "click 10");
        // Thirty-six Buy 64 clicks fill every slot of Steve's 36-slot inventory.
        run("click 16\n".repeat(36).split("\n"));
        // Nothing fits, so all 32 are dropped before the purchase message.
        assertTrue(run("click 14").startsWith("[World] drops STONE x32\n[Steve] Purchased 32x"));
    }
}
