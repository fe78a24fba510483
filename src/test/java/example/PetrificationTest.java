// Tests for drstone jobs 2 and 13-16 (JOBS.md) and the branches they rest on, driven through the example host.
package example;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test writes a petrification section into the config, replays console lines through HostRun
 * and checks statues, revivals and respawns in the printed log.
 */
class PetrificationTest {
    static {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
    }

    @TempDir
    Path dir;

    /**
     * The given text becomes the body of the petrification section; an empty string keeps the
     * defaults.
     */
    private String run(String config, String... lines) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/drstone-common.toml"), "[petrification]\n" + config + "\n");
        return HostRun.run(dir, lines);
    }


    @Test
    void job13DeathMakesStatueHoldingInventoryAndLeashesSpectator() throws Exception {
        // Alex dies at spawn with 5 dirt and 30 experience points, is moved 20 blocks away as a
        // spectator, then logs out and back in.
        String out = run("", "login Alex", "give Alex minecraft:dirt 5", "xp Alex 30", "die Alex", "look 0 64 0 0 65 0",
                "tp Alex minecraft:overworld 20 65 0", "tick 10", "logout Alex", "login Alex");
        assertTrue(out.contains("[look] 0 64 0 drstone:petrified_statue[half=lower] drstone:petrified_statue {OwnerId:"), out);
        // The lower half holds the inventory and the raw point total, 30, not the level.
        assertTrue(out.contains("Inventory:[{Slot:0b,id:\"minecraft:dirt\",Count:5}],Experience:30"), out);
        assertTrue(out.contains("[look] 0 65 0 drstone:petrified_statue[half=upper]"), out);
        assertFalse(out.contains("drops"), out);
        // The spectator respawns one block above the statue's lower half, at its centre.
        assertTrue(out.contains("[respawn] Alex at (0.5, 65.0, 0.5) in minecraft:overworld, spectator"), out);
        // Within 10 ticks the spectator is pulled back to the statue, since 20 blocks is beyond
        // the default leash.
        assertTrue(HostRun.after(out, "tick 10").contains("[teleport Alex] minecraft:overworld (0.50, 65.00, 0.50)"), out);
        assertTrue(HostRun.after(out, "login Alex").contains("[chat Alex] You have turned to stone"), out);
    }

    @Test
    void job14FluidRevivesOnlineOwner() throws Exception {
        // Bo first touches the statue with an empty hand, then uses the fluid while Alex is
        // offline, and finally uses it on the upper half once Alex is back.
        String out = run("", "login Alex", "gamemode Alex creative", "give Alex minecraft:dirt 5", "xp Alex 30", "die Alex", "login Bo", "use Bo 0 64 0", "logout Alex", "give Bo drstone:revival_fluid",
                "use Bo 0 64 0", "login Alex", "use Bo 0 65 0", "tick 20", "inv Alex", "inv Bo");
        assertTrue(out.contains("[actionbar Bo] This is Alex"), out);
        assertTrue(out.contains("[actionbar Bo] Alex is not online"), out);
        assertTrue(out.contains("[chat Alex] You have been revived"), out);
        assertTrue(out.contains("[actionbar Bo] You revived Alex"), out);
        assertTrue(out.contains("[chat Alex] Guide: The stone cracks"), out);
        // The inventory comes back and 30 points give level 3 again; creative mode survives the
        // statue.
        assertTrue(out.contains("[inv] slot 0: 5 minecraft:dirt\n[inv] Alex creative, xp level 3 (total 30), health 20.0/20.0, food 10"), out);
        // Bo plays in survival, so the single fluid is used up.
        assertFalse(HostRun.after(out, "inv Bo").contains("revival_fluid"), out);
    }

    @Test
    void job2UnpetrifyRevivesClearsOrRefuses() throws Exception {
        // The first unpetrify revives Alex and the second is refused. After a second death, Bo
        // breaks the statue in creative, so the next unpetrify only clears the mark.
        String out = run("", "login Alex", "login Bo", "die Alex", "/drstone unpetrify Alex", "/drstone unpetrify Alex",
                "die Alex", "gamemode Bo creative", "break Bo 0 64 0", "/drstone unpetrify Alex", "inv Alex");
        assertTrue(out.contains("[feedback console] Alex was revived from the statue"), out);
        assertTrue(out.contains("[error console] Alex is not petrified"), out);
        assertTrue(out.contains("[feedback console] Alex was cleared: no statue was found [yellow]"), out);
        assertTrue(HostRun.after(out, "inv Alex").contains("Alex survival"), out);
    }

    @Test
    void job15StatueHalvesGoTogetherAndClientsGetOnlyTheName() throws Exception {
        // The statue is first hit by Bo in survival, which fails, and then in creative.
        String out = run("", "login Alex", "login Bo", "die Alex", "tick", "break Bo 0 65 0", "gamemode Bo creative",
                "break Bo 0 65 0", "look 0 64 0 0 65 0");
        // Clients get only OwnerName from the statue, not the inventory stored in it.
        assertTrue(out.contains("[packet -> Bo] block_entity_data BlockPos{x=0, y=64, z=0} {OwnerName:\"Alex\"}\n"), out);
        assertTrue(out.contains("[host] drstone:petrified_statue[half=upper] is unbreakable"), out);
        // Breaking the upper half in creative removes the lower half too.
        assertTrue(HostRun.after(out, "look").contains("[look] only air"), out);
    }

    @Test
    void job16PetrifiedHumanPlacesTogglesAndBreaksAsPair() throws Exception {
        // A placement on top of 1 4 1 stands at 1 5 1; an empty-hand use on the upper half
        // switches the pose from standing to shielding.
        String out = run("", "login Alex", "Alex: /hub", "give Alex drstone:petrified_human 3", "place Alex 1 4 1",
                "give Alex minecraft:air", "use Alex 1 6 1", "look 1 5 1 1 6 1 drstone:hub", "break Alex 1 5 1",
                "look 1 5 1 1 6 1 drstone:hub", "give Alex drstone:petrified_human 3", "place Alex 1 4 1",
                "gamemode Alex creative", "break Alex 1 6 1", "look 1 5 1 1 6 1 drstone:hub",
                "give Alex minecraft:stone", "place Alex 3 6 3", "give Alex drstone:petrified_human", "place Alex 3 4 3");
        assertTrue(out.contains("[place] drstone:petrified_human[facing=south,half=lower,pose=standing] at 1 5 1"), out);
        assertTrue(out.contains("[look] 1 5 1 drstone:petrified_human[facing=south,half=lower,pose=shielding]\n"
                + "[look] 1 6 1 drstone:petrified_human[facing=south,half=upper,pose=shielding]"), out);
        // One split piece more than the matches gives a count: exactly one drop, from the survival
        // break, and air twice, after each break removes both halves.
        assertTrue(out.split("\\[drop] ").length == 2 && out.split("\\[look] only air").length == 3, out);
        // The stone at 3 6 3 fills the space the upper half needs, so placing on 3 4 3 fails.
        assertTrue(HostRun.after(out, "place Alex 3 4 3").contains("[place] FAIL, nothing placed"), out);
    }

    @Test
    void statueSearchesShellsClampsHeightAndFallsBackToOrdinaryDeath() throws Exception {
        // Three deaths: at 0 60 0 the statue moves out to the first free spot, at y 500 it is
        // pulled down to the top of the overworld, and at 0 0 0 no spot is found.
        String out = run("", "login Alex", "tp Alex minecraft:overworld 0 60 0", "die Alex", "look -4 64 -4",
                "/drstone unpetrify Alex", "tp Alex minecraft:overworld 0 500 0", "die Alex", "look 0 318 0 0 319 0",
                "/drstone unpetrify Alex", "tp Alex minecraft:overworld 0 0 0", "give Alex minecraft:dirt", "die Alex");
        assertTrue(out.contains("[look] -4 64 -4 drstone:petrified_statue[half=lower]"), out);
        assertTrue(out.contains("[look] 0 319 0 drstone:petrified_statue[half=upper]"), out);
        // Without a statue the dirt drops and Alex respawns in survival at spawn.
        assertTrue(HostRun.after(out, "die Alex").contains("[drop] 1 minecraft:dirt at (0.0, 0.0, 0.0)\n[respawn] Alex at (0.0, 64.0, 0.0) in minecraft:overworld, survival"), out);
    }

    @Test
    void disabledPetrificationIsAnOrdinaryDeath() throws Exception {
        String out = run("enabled = false", "login Alex", "xp Alex 30", "die Alex", "look 0 64 0");
        // Vanilla drops seven points per level: 30 points are level 3, so 21 points drop.
        assertTrue(out.contains("[death] Alex drops 21 xp"), out);
        assertTrue(out.contains("[look] only air"), out);
    }

    @Test
    void autoRevivalWaitsForOwnerAndCreativeReviverKeepsFluid() throws Exception {
        // One minute is 1200 ticks. Alex is offline when they pass at tick 1220, so the revival
        // waits for his login and comes within the next 20 ticks.
        String out = run("autoRevivalMinutes = 1", "login Alex", "die Alex", "logout Alex", "tick 1220", "login Alex",
                "tick 20", "inv Alex", "die Alex", "login Bo", "gamemode Bo creative", "give Bo drstone:revival_fluid",
                "use Bo 0 64 0", "inv Bo");
        assertFalse(HostRun.after(out, "tick 1220").startsWith("> tick 1220\n[gamemode"), out);
        assertTrue(HostRun.after(out, "tick 20").startsWith("> tick 20\n[gamemode Alex] survival"), out);
        // Bo is in creative, so the fluid stays in his inventory after the revival.
        assertTrue(HostRun.after(out, "inv Bo").contains("[inv] slot 0: 1 drstone:revival_fluid"), out);
    }

    @Test
    void markInMissingDimensionIsClearedAtLogin() throws Exception {
        // Copies the hub dimension file into a pack as t:v, so Alex can die in that dimension.
        Path dim = dir.resolve("world/datapacks/t/data/t/dimension/v.json");
        Files.createDirectories(dim.getParent());
        Files.writeString(dim, Files.readString(Path.of("src/main/resources/data/drstone/dimension/hub.json")));
        run("", "login Alex", "tp Alex t:v 0 10 0", "die Alex");
        // Without the file, t:v is gone on the next run, and the login clears Alex's mark instead
        // of keeping him petrified.
        Files.delete(dim);
        String out = run("", "login Alex", "/drstone unpetrify Alex");
        assertTrue(out.contains("Измерение t:v недоступно — метка окаменения с Alex снята"), out);
        assertTrue(out.contains("[error console] Alex is not petrified"), out);
    }
}
