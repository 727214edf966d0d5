/*
 * Pins down the edge cases behind the plugin's jobs: level caps per tier, recipe amounts and the
 * previous-tier ingredient, the worker's world and range check, saved beacons whose block is gone,
 * unknown language names, and commands run without permission or from the console. Each test
 * starts fresh and reuses openBeacon from PluginJobsTest, so it depends on that helper's sequence
 * of console lines.
 */
package de.syvirio.advancedBeacons;

import static de.syvirio.advancedBeacons.PluginJobsTest.openBeacon;
import static de.syvirio.advancedBeacons.StandIn.line;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the plugin's jobs rest on. */
class RulesTest {
    @Test
    void levelsUnlockByTierAndAClickPastTheLastAllowedOneSwitchesOff() throws Exception {
        StandIn s = StandIn.fresh();
        openBeacon(s, 3);
        // At tier 3 resistance stops at level 1, because level 2 needs tier 4.
        String out = s.run("Steve click 32", "Steve show");
        assertTrue(line(out, "  32: ").endsWith("|   -> 1 [SELECTED] |  -> 2 [Available at Tier 4]"), out);
        // A click past the last allowed level switches resistance off; three clicks on Speed reach
        // level 3, its tier-3 cap.
        out = s.run("Steve click 32", "Steve click 28", "Steve click 28", "Steve click 28", "Steve show");
        assertTrue(line(out, "  32: ").contains("Status: DEACTIVATED") && line(out, "  28: ").contains("  -> 3 [SELECTED]"), out);
        // One more Speed click passes level 3 and switches it off, and two clicks on slot 37
        // switch it on and off again.
        out = s.run("Steve click 28", "Steve click 37", "Steve click 37", "Steve show");
        assertTrue(line(out, "  28: ").contains("Status: DEACTIVATED") && line(out, "  37: ").contains("Status: DEACTIVATED"), out);
    }

    @Test
    void recipesNeedTheirAmountsAndThePreviousTiersBeacon() throws Exception {
        StandIn s = StandIn.fresh();
        String tier1 = " IRON_BLOCK:32 IRON_BLOCK:32 IRON_BLOCK:32 IRON_BLOCK:32";
        String tier2 = "Steve craft DIAMOND_BLOCK:2 NETHER_STAR DIAMOND_BLOCK:2 GHAST_TEAR:8 %s GHAST_TEAR:8 IRON_BLOCK:64 IRON_BLOCK:64 IRON_BLOCK:64";
        // Three crafts must give nothing: 15 gold instead of 16, a plain beacon in the tier-2
        // centre, and the tier-2 beacon in the tier-1 recipe.
        String out = s.run("join Steve op", "Steve craft GOLD_BLOCK:15 NETHERITE_INGOT GOLD_BLOCK:16 IRON_BLOCK:32 BEACON" + tier1, "Steve show",
                String.format(tier2, "BEACON"), "Steve show", "Steve /advancedbeacons giveBeacon 2",
                "Steve craft GOLD_BLOCK:16 NETHERITE_INGOT GOLD_BLOCK:16 IRON_BLOCK:32 #0" + tier1, "Steve show");
        // line returns the last match, so an empty string means no show listed slot 0.
        assertEquals("", line(out, "  0: "), out);
        s.run("Steve /advancedbeacons giveBeacon 1");
        // With the tier-1 beacon in slot 0 the tier-2 recipe succeeds.
        assertTrue(line(s.run(String.format(tier2, "#0"), "Steve show"), "  0: ").contains("Tier 2"));
    }

    @Test
    void theWorkerReachesOnlyItsWorldAndItsRange() throws Exception {
        StandIn s = StandIn.fresh();
        openBeacon(s, 1);
        // Steve at x -60, z 60 is about 85 blocks away yet within 60 on each axis and gets Speed,
        // while Alex at x 61 and Carl at z -61 are one block out; Bob is in the nether at the
        // beacon's coordinates.
        s.run("Steve click 28", "join Alex", "join Bob", "join Carl", "Steve tp world -60 64 60", "Alex tp world 61 64 0", "Bob tp nether 0 64 0",
                "Carl tp world 0 64 -61", "tick 20");
        assertTrue(s.run("Steve show").contains("effects: [speed 1 (400 ticks)]"));
        assertTrue(s.run("Alex show").contains("effects: []"));
        assertTrue(s.run("Bob show").contains("effects: []"));
        assertTrue(s.run("Carl show").contains("effects: []"));
    }

    @Test
    void aSavedBeaconWhoseBlockIsGoneIsDroppedAndTheOthersLoad() throws Exception {
        StandIn s = StandIn.fresh();
        openBeacon(s, 1);
        s.run("Steve click 28", "stop");
        // An entry for 5 64 5, where no beacon stands, is put before the real one; the restart
        // must log no error, drop that entry and still load the real beacon.
        Files.writeString(StandIn.file("beacon_data.yml"), StandIn.read("beacon_data.yml").replace("data:\n", "data:\n  world;5;64;5:\n    tier: 1\n"));
        s = StandIn.restart();
        assertFalse(s.started.contains("Error"), s.started);
        assertFalse(StandIn.read("beacon_data.yml").contains("world;5;64;5"));
        assertTrue(s.run("join Alex", "tick 20", "Alex show").contains("effects: [speed 1 (400 ticks)]"));
    }

    @Test
    void theLanguageOutlivesARestartAndUnknownWordsChangeNothing() throws Exception {
        StandIn s = StandIn.fresh();
        // Lowercase deutsch is accepted; after the restart an unknown name prints nothing beyond
        // the echoed lines and German stays in effect.
        s.run("join Steve op", "Steve /advancedbeacons setLanguage deutsch", "stop");
        s = StandIn.restart();
        String out = s.run("join Steve op", "Steve /advancedbeacons setLanguage Klingon");
        assertEquals("> join Steve op\n[Server] Steve joined\n> Steve /advancedbeacons setLanguage Klingon\n", out);
        out = openBeacon(s, 1);
        assertTrue(line(out, "  28: ").contains("\"Effekt: Schnelligkeit\""), out);
    }

    @Test
    void commandsNeedThePermissionAndAPlayer() throws Exception {
        StandIn s = StandIn.fresh();
        // Alex without op gets a parse error at giveBeacon, no subcommand suggestions and no item;
        // the console fails at the same argument.
        String out = s.run("join Alex", "Alex /advancedbeacons giveBeacon 1", "Alex tab /advancedbeacons ", "Alex show",
                "console /advancedbeacons giveBeacon 1");
        assertTrue(out.contains("[Alex] Incorrect argument for command at: giveBeacon") && out.contains("[Alex] suggestions: \n"), out);
        assertTrue(out.contains("[Alex] inventory:\n[Alex] cursor: empty"), out);
        assertTrue(out.contains("[CONSOLE] Incorrect argument for command at: giveBeacon"), out);
    }
}
