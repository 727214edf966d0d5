/*
 * Checks the plugin end to end by sending console lines to a StandIn server and matching the
 * printed text. It covers start-up files, commands, recipes, placed beacons, the beacon screen,
 * the effect worker, saving and language files. Each test starts fresh, so files under
 * plugins/AdvancedBeacons and server-data.yml from earlier tests cannot leak in; some stop the
 * server and call StandIn.restart to check what survives. Output is matched by substring or with
 * line, which takes the last printed line with a prefix, so a later show overrides an earlier one.
 */
package de.syvirio.advancedBeacons;

import static de.syvirio.advancedBeacons.StandIn.line;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** One test for each of the plugin's jobs (P1-P12 of shared/JOBS.md), acting as players and the server do. */
class PluginJobsTest {
    /**
     * Persistent data key under which items and blocks carry their tier; item dumps print it as
     * data{key=tier}.
     */
    static final String TIER_KEY = "advancedbeacons:a_beacon_tier";

    /** Places a beacon of the tier at 0 64 0 and opens its screen as Steve (an op). */
    static String openBeacon(StandIn s, int tier) throws Exception {
        // The order matters: the op gets the item, places it, uses the block to open the screen,
        // and show dumps that screen.
        return s.run("join Steve op", "Steve /advancedbeacons giveBeacon " + tier, "Steve place 0 64 0", "Steve use 0 64 0", "Steve show");
    }

    @Test
    void p1StartWritesFilesAndRegistersCommands() throws Exception {
        StandIn s = StandIn.fresh();
        // started holds everything printed during start-up.
        assertTrue(s.started.contains("Enabling AdvancedBeacons") && !s.started.contains("Error"), s.started);
        assertTrue(StandIn.read("config.yml").contains("onlyVanillaEffects: false"));
        assertTrue(StandIn.read("lang/default.yml").contains("GUI_BEACON_RANGE: '<gray>Range: <dark_green>%range%'"));
        assertTrue(StandIn.read("lang/deutsch.yml").contains("GUI_EFFECT_LUCK: '<blue>Effekt: <white>Glück'"));
        // Tab after the root literal lists the three subcommands in this order.
        assertTrue(s.run("join Steve op", "Steve tab /advancedbeacons ").contains("suggestions: setLanguage, viewRecipe, giveBeacon"));
    }

    @Test
    void p2SetLanguageStoresAndConfirms() throws Exception {
        StandIn s = StandIn.fresh();
        assertTrue(s.run("join Steve op", "Steve /advancedbeacons setLanguage Deutsch").contains("[Steve] Deine Sprache wurde auf Deutsch geändert!"));
        // Suggestions follow the typed prefix ignoring case: e gives English only, and an empty
        // word gives both.
        assertTrue(s.run("Steve tab /advancedbeacons setLanguage e").contains("suggestions: English\n"));
        assertTrue(s.run("Steve tab /advancedbeacons setLanguage ").contains("suggestions: English, Deutsch\n"));
        // Stopping writes player data, and the language lands in server-data.yml under the
        // library's key as GERMAN.
        s.run("stop");
        assertTrue(Files.readString(java.nio.file.Path.of("server-data.yml")).contains("tblib:language: GERMAN"));
    }

    @Test
    void p3ViewRecipeShowsTheGridAndKeepsItsItems() throws Exception {
        StandIn s = StandIn.fresh();
        // The shift click on 72 falls in Steve's own inventory below the 45-slot screen; neither
        // click may move the given beacon or leave anything on the cursor.
        String out = s.run("join Steve op", "Steve /advancedbeacons giveBeacon 2", "Steve /advancedbeacons viewRecipe 2", "Steve click 24",
                "Steve click 72 shift", "Steve show");
        assertTrue(out.contains("screen \"beacon_tier_2\" (45 slots)"), out);
        assertTrue(out.contains("  11: DIAMOND_BLOCK x2\n") && out.contains("  31: IRON_BLOCK x64\n") && out.contains("  0: BLACK_STAINED_GLASS_PANE"), out);
        // Slot 21 shows the tier-1 beacon as ingredient and slot 24 the tier-2 result.
        assertTrue(line(out, "  21: ").contains("\"Advanced Beacon Tier 1\""), out);
        assertTrue(line(out, "  24: ").startsWith("  24: BEACON x1 \"Advanced Beacon Tier 2\""), out);
        assertTrue(out.contains("inventory:\n  0: BEACON x1 \"Advanced Beacon Tier 2\"") && out.contains("cursor: empty"), out);
    }

    @Test
    void p4GiveBeaconGivesDropsAndRefusesOtherTiers() throws Exception {
        StandIn s = StandIn.fresh();
        String out = s.run("join Steve op", "Steve /advancedbeacons giveBeacon 4", "Steve /advancedbeacons giveBeacon 6", "Steve show");
        // The given item carries glint and the tier in persistent data.
        assertTrue(line(out, "  0: ").equals("  0: BEACON x1 \"Advanced Beacon Tier 4\" [glint] data{" + TIER_KEY + "=4}"), out);
        // Tier 6 is refused by the integer argument's bound of 5 before the command runs.
        assertTrue(out.contains("[Steve] Integer must not be more than 5, found 6"), out);
        // Thirty-six swords fill every storage slot, so the next beacon must fall to the ground.
        for (int i = 0; i < 36; i++) s.player("Steve").getInventory().setItem(i, new ItemStack(Material.DIAMOND_SWORD));
        out = s.run("Steve /advancedbeacons giveBeacon 1", "Steve show");
        assertTrue(out.contains("ground: BEACON x1 \"Advanced Beacon Tier 1\""), out);
    }

    @Test
    void p5CraftingShowsAndHandsOutTheBeacon() throws Exception {
        StandIn s = StandIn.fresh();
        // Nine grid cells in order; each count is the stack size the recipe asks for.
        String out = s.run("join Steve op",
                "Steve craft GOLD_BLOCK:16 NETHERITE_INGOT GOLD_BLOCK:16 IRON_BLOCK:32 BEACON IRON_BLOCK:32 IRON_BLOCK:32 IRON_BLOCK:32 IRON_BLOCK:32",
                "Steve show");
        assertTrue(line(out, "  0: ").contains("\"Advanced Beacon Tier 1\""), out);
        out = s.run("Steve click 0", "Steve show");
        assertTrue(line(out, "[Steve] cursor: ").contains("\"Advanced Beacon Tier 1\""), out);
        // After taking the result the dump ends with the 10-slot crafting screen listing no items,
        // so the grid was used up.
        assertTrue(out.endsWith("(10 slots):\n[Steve] effects: []\n"), out);
        s.run("Steve /advancedbeacons giveBeacon 1");
        // The centre takes #0, the tier-1 beacon given just before, which the tier-2 recipe needs.
        out = s.run("Steve craft DIAMOND_BLOCK:2 NETHER_STAR DIAMOND_BLOCK:2 GHAST_TEAR:8 #0 GHAST_TEAR:8 IRON_BLOCK:64 IRON_BLOCK:64 IRON_BLOCK:64",
                "Steve click 0 shift", "Steve show");
        assertTrue(line(out, "  0: ").contains("\"Advanced Beacon Tier 2\""), out);
        // A second tier-1 craft taken with a plain click again puts the beacon on the cursor.
        out = s.run("Steve craft GOLD_BLOCK:16 NETHERITE_INGOT GOLD_BLOCK:16 IRON_BLOCK:32 BEACON IRON_BLOCK:32 IRON_BLOCK:32 IRON_BLOCK:32 IRON_BLOCK:32",
                "Steve click 0", "Steve show");
        assertTrue(line(out, "[Steve] cursor: ").startsWith("[Steve] cursor: BEACON x1 \"Advanced Beacon Tier 1\"") && out.contains("  1: GOLD_BLOCK x16\n"), out);
    }

    @Test
    void p6PlacingKeepsTheTierInTheBlock() throws Exception {
        StandIn s = StandIn.fresh();
        s.run("join Steve op", "Steve /advancedbeacons giveBeacon 3", "Steve place 0 64 0");
        s.player("Steve").getInventory().setItem(0, new ItemStack(Material.BEACON));
        // A plain beacon placed beside it must get no persistent data, so only tier items mark
        // their block.
        s.run("Steve place 1 64 0");
        assertEquals(3, s.server.getWorld("world").getBlockAt(0, 64, 0).getState().getPersistentDataContainer().get(NamespacedKey.fromString(TIER_KEY), org.bukkit.persistence.PersistentDataType.INTEGER));
        assertTrue(s.server.getWorld("world").getBlockAt(1, 64, 0).getState().getPersistentDataContainer().getKeys().isEmpty());
    }

    @Test
    void p7BeaconScreenShowsRangeAndEffects() throws Exception {
        StandIn s = StandIn.fresh();
        String out = openBeacon(s, 3);
        assertTrue(out.contains("screen \"Advanced Beacon Tier 3\" (54 slots)"), out);
        // Tier 3 gives range 128 and unlocks levels up to 3; levels 4 and 5 name the tier they
        // need.
        assertTrue(line(out, "  13: ").endsWith("| Range: 128"), out);
        assertTrue(line(out, "  28: ").contains("\"Effect: Speed\" color #00FFFF"), out);
        assertTrue(line(out, "  28: ").endsWith("| Status: DEACTIVATED |   | Level |  -> 1 |  -> 2 |  -> 3 |  -> 4 [Available at Tier 4] |  -> 5 [Available at Tier 5]"), out);
        assertTrue(line(out, "  43: ").contains("\"Effect: Health Boost\""), out);
        s.player("Steve").getInventory().setItem(0, new ItemStack(Material.BEACON));
        out = s.run("Steve place 1 64 0", "Steve use 1 64 0", "Steve show");
        // A vanilla beacon opens the normal 1-slot beacon screen, not the plugin's.
        assertTrue(out.contains("screen \"Beacon\" (1 slots)"), out);
        s.run("stop");
        // With onlyVanillaEffects true after restart, Regeneration stays at 34 while slot 37,
        // which held Glowing, becomes a pane.
        Files.writeString(StandIn.file("config.yml"), "base:\n  onlyVanillaEffects: true\n");
        out = StandIn.restart().run("join Steve op", "Steve use 0 64 0", "Steve show");
        assertTrue(line(out, "  34: ").contains("Regeneration") && line(out, "  37: ").contains("GLASS_PANE"), out);
    }

    @Test
    void p8ClickingAnEffectRaisesItsLevel() throws Exception {
        StandIn s = StandIn.fresh();
        openBeacon(s, 2);
        // The first click activates level 1, and each further click moves the selection up one
        // level.
        String out = s.run("Steve click 28", "Steve show");
        assertTrue(line(out, "  28: ").contains("| Status: ACTIVATED |   | Level |   -> 1 [SELECTED] |  -> 2 |"), out);
        out = s.run("Steve click 28", "Steve show");
        assertTrue(line(out, "  28: ").contains("|  -> 1 |   -> 2 [SELECTED] |"), out);
    }

    @Test
    void p9WorkerGivesActiveEffectsEvery100Ticks() throws Exception {
        StandIn s = StandIn.fresh();
        openBeacon(s, 1);
        // Speed and Glowing are on and Steve stands at x 60, the edge of the tier-1 range of 60;
        // 19 ticks pass without effect.
        s.run("Steve click 28", "Steve click 37", "Steve tp world 60 64 0", "tick 19");
        assertTrue(s.run("Steve show").contains("effects: []"));
        // The first worker run falls on tick 20 and gives 400 ticks; 99 ticks later 301 remain,
        // and the next tick renews both to 400.
        assertTrue(s.run("tick 1", "Steve show").contains("effects: [speed 1 (400 ticks), glowing 1 (400 ticks)]"));
        assertTrue(s.run("tick 99", "Steve show").contains("effects: [speed 1 (301 ticks), glowing 1 (301 ticks)]"));
        assertTrue(s.run("tick 1", "Steve show").contains("effects: [speed 1 (400 ticks), glowing 1 (400 ticks)]"));
    }

    @Test
    void p10BreakingDropsTheTierBeaconAndUnregisters() throws Exception {
        StandIn s = StandIn.fresh();
        openBeacon(s, 2);
        // Breaking drops the tier beacon instead of a plain one, and after 20 ticks the worker
        // gives nothing since the beacon is gone.
        String out = s.run("Steve click 28", "Steve break 0 64 0", "tick 20", "Steve show");
        assertTrue(out.contains("ground: BEACON x1 \"Advanced Beacon Tier 2\"") && out.contains("effects: []"), out);
        assertFalse(out.contains("ground: BEACON x1\n"), out);
        // In creative mode breaking drops nothing, so the ground still lists just the earlier
        // item.
        out = s.run("Steve gamemode creative", "Steve /advancedbeacons giveBeacon 2", "Steve place 0 65 0", "Steve break 0 65 0", "Steve show");
        assertEquals(1, out.split("ground: ").length - 1, out);
    }

    @Test
    void p11StopSavesBeaconsAndTheNextStartLoadsThem() throws Exception {
        StandIn s = StandIn.fresh();
        openBeacon(s, 4);
        // Two clicks on 32 select resistance level 2; the save key joins world and coordinates
        // with semicolons.
        s.run("Steve click 32", "Steve click 32", "stop");
        assertEquals("data:\n  world;0;64;0:\n    tier: 4\n    activeEffects:\n      RESISTANCE: 2\n", StandIn.read("beacon_data.yml"));
        s = StandIn.restart();
        // Alex, who never opened the screen, gets resistance 2 from the loaded beacon on the first
        // worker run.
        assertTrue(s.run("join Alex", "tick 20", "Alex show").contains("effects: [resistance 2 (400 ticks)]"));
    }

    @Test
    void p12ScreenTextsComeFromTheLangFiles() throws Exception {
        StandIn s = StandIn.fresh();
        s.run("stop");
        String english = StandIn.read("lang/default.yml");
        // Speed is renamed to Sprint and the Haste line removed; after restart the new text shows
        // and the missing key is written back with its default.
        Files.writeString(StandIn.file("lang/default.yml"), english.replace("<white>Speed", "<white>Sprint").replaceAll("GUI_EFFECT_HASTE: .*\n", ""));
        s = StandIn.restart();
        String out = openBeacon(s, 1);
        assertTrue(line(out, "  28: ").contains("\"Effect: Sprint\""), out);
        assertTrue(StandIn.read("lang/default.yml").contains("GUI_EFFECT_HASTE: '<blue>Effect: <white>Haste'"));
        // Switching to German uses deutsch.yml, including the tier-1 range of 60.
        out = s.run("Steve /advancedbeacons setLanguage Deutsch", "Steve use 0 64 0", "Steve show");
        assertTrue(line(out, "  28: ").contains("\"Effekt: Schnelligkeit\"") && line(out, "  13: ").endsWith("Reichweite: 60"), out);
    }
}
