// Tests for drstone jobs 1, 3, 8, 9, 11, 12, 17, 18 and 19 (JOBS.md) on a shard without a name, driven through the example host.
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldJobsTest {
    static {
        // Same SLF4J setting as the other host tests, kept in a static initializer so it comes
        // before the first logger.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
    }

    /**
     * Alex's offline id; job 1 expects it as the owner named in Bob's region message.
     */
    static final String ALEX = Host.uuid("Alex").toString();

    @TempDir
    Path dir;

    private String run(String... lines) throws Exception {
        return HostRun.run(dir, lines);
    }

    /**
     * Creates the parent directories, writes the text and returns the path. A caller may write ""
     * only to get the folders and overwrite the file afterwards.
     */
    private Path file(String path, String text) throws Exception {
        Path f = dir.resolve(path);
        Files.createDirectories(f.getParent());
        return Files.writeString(f, text);
    }



    @Test
    void job1RegionShowsEachLandStatus() throws Exception {
        // Before /home, Alex stands on neutral land and has no region, and the console gets an
        // error because the command needs a player. After /home, slot 1 is centred at X 40000 with
        // radius 5000. Bob at X 40000 is in Alex's region, and X 80000, slot 2's centre in job 12,
        // is reserved.
        String out = run("login Alex", "Alex: /drstone region", "/drstone region", "Alex: /home", "Alex: /drstone region",
                "login Bob", "tp Bob minecraft:overworld 40000 70 0", "Bob: /drstone region", "tp Bob minecraft:overworld 80000 70 0",
                "Bob: /drstone region");
        assertTrue(out.contains("[feedback Alex] Land here: neutral\n[feedback Alex] Your region: none yet"), out);
        assertTrue(out.contains("[error console] A player is required"), out);
        assertTrue(out.contains("[feedback Alex] Land here: your squad's region [green]\n[feedback Alex] Your region: slot 1, centre X 40000, radius 5000"), out);
        assertTrue(out.contains("[feedback Bob] Land here: another squad's region (owner " + ALEX + ") [red]\n[feedback Bob] Your region: none yet"), out);
        assertTrue(out.contains("[feedback Bob] Land here: reserved [yellow]"), out);
    }

    @Test
    void job3HubShelterOnceFromBlueprintAndRebuilt() throws Exception {
        // The first start must build from the built-in blueprint, with chiseled stone bricks at 0
        // 4 0. The rebuild finds no drstone:hub template and falls back, in yellow.
        String out = run("look 0 4 0 0 4 0 drstone:hub", "/drstone hub rebuild");
        assertTrue(out.contains("Хаб построен по вшитому чертежу"), out);
        assertTrue(out.contains("[look] 0 4 0 minecraft:chiseled_stone_bricks"), out);
        assertTrue(out.contains("[feedback console] No template drstone:hub: hub rebuilt from the built-in blueprint [yellow]"), out);
        // Second start in the same directory: the build message must not appear again while the
        // block is still there, so the hub is built once per world.
        out = run("look 0 4 0 0 4 0 drstone:hub");
        assertTrue(!out.contains("Хаб построен") && out.contains("[look] 0 4 0 minecraft:chiseled_stone_bricks"), out);
    }

    @Test
    void job3HubShelterFromDataPackTemplate() throws Exception {
        // A 3 by 1 by 3 structure whose only block is dirt (palette index 0) at (1, 0, 1); the
        // test expects it at 0 4 0, an offset of (-1, 4, -1).
        CompoundTag nbt = new CompoundTag(), block = new CompoundTag(), state = new CompoundTag();
        nbt.m_128365_("size", list(IntTag.m_128679_(3), IntTag.m_128679_(1), IntTag.m_128679_(3)));
        state.m_128359_("Name", "minecraft:dirt");
        nbt.m_128365_("palette", list(state));
        block.m_128365_("pos", list(IntTag.m_128679_(1), IntTag.m_128679_(0), IntTag.m_128679_(1)));
        block.m_128405_("state", 0);
        nbt.m_128365_("blocks", list(block));
        // file creates the datapack folders with an empty file, then NbtIo overwrites it with
        // gzip-compressed NBT, the format of structure files.
        Path f = file("world/datapacks/shelter/data/drstone/structures/hub.nbt", "");
        NbtIo.writeCompressed(nbt, f);
        String out = run("look 0 4 0 0 4 0 drstone:hub", "/drstone hub rebuild");
        assertTrue(out.contains("Хаб поставлен из структуры drstone:hub"), out);
        assertTrue(out.contains("[look] 0 4 0 minecraft:dirt"), out);
        assertTrue(out.contains("[feedback console] Hub rebuilt from the template drstone:hub"), out);
    }

    private static ListTag list(Tag... tags) {
        ListTag l = new ListTag();
        for (Tag t : tags) l.add(t);
        return l;
    }

    @Test
    void withoutHubDimensionHubCommandsFail() throws Exception {
        Files.createDirectories(dir.resolve("world/datapacks/nohub/data"));
        // The pack filter blocks drstone's dimension/hub.json, so no drstone:hub level is
        // expected. The quadruple backslash becomes \\. in the JSON and a literal dot in the
        // regex.
        file("world/datapacks/nohub/pack.mcmeta", "{\"filter\":{\"block\":[{\"namespace\":\"drstone\",\"path\":\"dimension/hub\\\\.json\"}]}}");
        String out = run("login Alex", "op Alex 4", "Alex: /hub", "Alex: /drstone hub rebuild", "Alex: /drstone dimension create drstone:x");
        assertTrue(out.contains("Измерения drstone:hub нет — хаб не построен"), out);
        // /hub, the rebuild and even creating another dimension fail with the same error, three in
        // all.
        assertEquals(3, HostRun.count(out, "[error Alex] Dimension drstone:hub is not loaded"), out);
    }

    @Test
    void job8DimensionListCountsChunksAndLevels() throws Exception {
        String out = run("login Alex", "op Alex 4", "Alex: /drstone dimension list");
        assertTrue(out.contains("[feedback Alex]  minecraft:overworld  1 чанк(ов)\n[feedback Alex]  drstone:hub  4 чанк(ов)"), out);
        assertTrue(out.contains("[feedback Alex] Levels in all: 2"), out);
    }

    @Test
    void job9DimensionCreatedAtNextTickAndCreatorMoved() throws Exception {
        // The list right after create still counts 2 levels, so creation waits for the next tick.
        // A repeat create is refused, as is an unknown dimension given as the second argument.
        String out = run("login Alex", "op Alex 4", "Alex: /drstone dimension create drstone:extra", "Alex: /drstone dimension list", "tick",
                "Alex: /drstone dimension list", "Alex: /drstone dimension create drstone:extra",
                "Alex: /drstone dimension create drstone:y drstone:nope");
        assertTrue(out.indexOf("Levels in all: 2") < out.indexOf("> tick"), out);
        // The regex requires the level load to come before Alex's teleport into the new level at
        // (0.50, 5.00, 0.50).
        assertTrue(HostRun.after(out, "tick").matches("(?s).*\\[level] loaded drstone:extra\n.*\\[teleport Alex] drstone:extra \\(0.50, 5.00, 0.50\\).*"), out);
        assertEquals(1, HostRun.count(out, "[feedback Alex] Dimension drstone:extra created"), out);
        assertTrue(out.contains("[feedback Alex]  drstone:extra  "), out);
        assertTrue(out.contains("[feedback Alex] Levels in all: 3"), out);
        assertTrue(out.contains("[error Alex] Dimension drstone:extra already exists"), out);
        assertTrue(out.contains("[error Alex] Unknown dimension 'drstone:nope'"), out);
    }

    @Test
    void job9CreatedDimensionFollowsOverworldBorder() throws Exception {
        // Built directly rather than through HostRun so the test can reach host.server after the
        // commands run.
        Host host = new Host(dir, null, Host.ALL_MODS);
        host.start();
        host.run("/drstone dimension create drstone:edge minecraft:overworld");
        host.run("tick");
        ServerLevel edge = host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("drstone", "edge")));
        // The border of the level the server returns here is set to 1234, and drstone:edge's
        // border must then report 1234 too.
        host.server.m_129783_().m_6857_().m_61917_(1234);
        assertEquals(1234, edge.m_6857_().m_61959_());
        host.stop();
    }

    @Test
    void job11HubTeleportsFacing180UnlessPetrified() throws Exception {
        // The first /hub lands at (0.5, 5.0, 0.5) facing yaw 180 with a guide greeting. After 30
        // ticks Alex dies, and the second /hub is refused because he is petrified, so only one
        // such teleport is counted.
        String out = run("login Alex", "Alex: /hub", "inv Alex", "tick 30", "die Alex", "Alex: /hub");
        assertTrue(out.contains("[feedback Alex] Welcome to the hub"), out);
        assertTrue(out.contains("at (0.5, 5.0, 0.5) yaw 180.0 in drstone:hub"), out);
        assertTrue(out.contains("[chat Alex] Guide: Welcome to the hub"), out);
        assertTrue(HostRun.after(out, "Alex: /hub").contains("[chat Alex] You are petrified and cannot teleport"), out);
        assertEquals(1, HostRun.count(out, "yaw 180.0 pitch"), out);
    }

    @Test
    void job12HomeCreatedOnceAndKeptAfterRestart() throws Exception {
        // Both /home calls land at (40000.50, 64.00, 0.50), the block centre, but only the first
        // creates the home; Bob, the second squad, gets X 80000.
        String out = run("login Alex", "Alex: /home", "Alex: /home", "login Bob", "Bob: /home");
        assertEquals(1, HostRun.count(out, "[feedback Alex] Your squad has no home yet: creating it..."), out);
        assertEquals(2, HostRun.count(out, "[teleport Alex] minecraft:overworld (40000.50, 64.00, 0.50)"), out);
        assertTrue(out.contains("[feedback Bob] Home: 80000 64 0"), out);
        // The regions are saved in world data, so the second run in the same directory must find
        // Bob's slot 2 without creating anything.
        assertTrue(Files.exists(dir.resolve("world/data/drstone_squad_regions.dat")));
        out = run("login Bob", "Bob: /home", "Bob: /drstone region");
        assertFalse(out.contains("creating"), out);
        assertTrue(out.contains("[feedback Bob] Your region: slot 2, centre X 80000"), out);
    }

    @Test
    void job12HomeSearchesDryGroundInRingsElseCentre() throws Exception {
        // A datapack turns the overworld into an ocean and plains checkerboard. The home ends 512
        // blocks from the centre, at X 39488, so the centre itself is not chosen.
        Path ow = file("world/datapacks/sea/data/minecraft/dimension/overworld.json", "{\"type\":\"minecraft:overworld\",\"generator\":"
                + "{\"type\":\"minecraft:noise\",\"biome_source\":{\"type\":\"minecraft:checkerboard\",\"biomes\":[\"minecraft:ocean\",\"minecraft:plains\"],\"scale\":7}}}");
        assertTrue(run("login Alex", "Alex: /home").contains("[feedback Alex] Home: 39488 64 0"));
        // Turning the plains into deep ocean leaves no dry ground within 2048 blocks, so Bob's
        // home falls back to the centre X 80000, at y 46.
        Files.writeString(ow, Files.readString(ow).replace("\"minecraft:plains\"", "\"minecraft:deep_ocean\""));
        String out = run("login Bob", "Bob: /home");
        assertTrue(out.contains("сухой земли в радиусе 2048 блоков нет"), out);
        assertTrue(out.contains("[feedback Bob] Home: 80000 46 0"), out);
    }

    @Test
    void job17RegionGuardPushesBackAndRefuses() throws Exception {
        // Bob has no region, and each of his four teleports to X 40000 ends with him sent back to
        // (0.50, 64.00, 0.50). The echo of "tick 9" is followed straight by its own report, so
        // nothing happens during those nine ticks.
        String tp = "tp Bob minecraft:overworld 40000 64 0";
        String out = run("login Alex", "Alex: /home", "login Bob", "tick 10", tp, "tick 9", "tick 1", tp, "tick 10", tp, "tick 30", tp, "tick 10",
                "break Bob 40000 63 0", "give Bob minecraft:dirt", "place Bob 40000 63 0", "use Bob 40000 63 0", "break Bob 80000 63 0", "op Bob 2", "break Bob 40000 63 0", "op Bob 0",
                "gamemode Bob creative", "break Bob 40001 63 0", "gamemode Bob spectator", "use Bob 40000 63 0",
                "login Cid", "tp Cid minecraft:overworld 40000 64 0", "tick 10");
        assertEquals(4, HostRun.count(out, "[teleport Bob] minecraft:overworld (0.50, 64.00, 0.50)"), out);
        assertTrue(out.contains("> tick 9\n[tick] 9"), out);
        assertEquals(5, HostRun.count(out, "[actionbar Bob] This land belongs to another squad"), out);
        // Break, place and use in Alex's land are cancelled, and X 80000 is reserved. Breaking
        // succeeds at op level 2 and in creative, and only one use is cancelled, so the
        // spectator's use is not.
        assertTrue(out.contains("[break] cancelled") && out.contains("[place] cancelled") && out.contains("[use] cancelled"), out);
        assertTrue(out.contains("[actionbar Bob] This land is reserved"), out);
        assertTrue(out.contains("[break] minecraft:stone removed at 40000 63 0") && out.contains("removed at 40001 63 0"), out);
        assertEquals(1, HostRun.count(out, "[use] cancelled"), out);
        // Cid, the last to log in, is expected in the hub after the final ten ticks rather than at
        // the overworld spawn.
        assertTrue(HostRun.after(out, "tick 10").contains("[teleport Cid] drstone:hub (0.50, 5.00, 0.50)"), out);
    }

    @Test
    void job17RegionGuardOffInConfig() throws Exception {
        // With enforceRegionBorders = false in the common config, the guard is off: Bob gets no
        // actionbar at all and the break goes through.
        file("config/drstone-common.toml", "[worlds]\nenforceRegionBorders = false\n");
        String out = run("login Alex", "Alex: /home", "login Bob", "tp Bob minecraft:overworld 40000 64 0", "tick 20", "break Bob 40000 63 0");
        assertFalse(out.contains("[actionbar Bob]"), out);
        assertTrue(out.contains("[break] minecraft:stone removed"), out);
    }

    @Test
    void job18PartyTakesRegionAndGivesItBack() throws Exception {
        // Creating a party keeps Pam's slot 1 and deleting it gives the slot back, so slot 1 is
        // reported twice. When the party is deleted while Pam is offline, the run must log a
        // disband with no owner online, and her next check shows no region.
        String out = run("login Pam", "Pam: /home", "party create Pam", "Pam: /drstone region", "party delete Pam", "Pam: /drstone region",
                "party create Pam", "logout Pam", "party delete Pam", "login Pam", "Pam: /drstone region");
        assertEquals(2, HostRun.count(out, "[feedback Pam] Your region: slot 1"), out);
        assertTrue(out.contains("(объединение в партию)") && out.contains("(роспуск партии)"), out);
        assertTrue(out.contains("распущена без владельца в сети"), out);
        assertTrue(HostRun.after(out, "Pam: /drstone region").contains("[feedback Pam] Your region: none yet"), out);
    }

    @Test
    void job19ClaimsRefusedInForeignAndReservedLand() throws Exception {
        // Claim coordinates are chunks: 2500 times 16 is block X 40000, Alex's centre, and 5000
        // times 16 is X 80000, which is reserved. Chunk 0 is neutral, Alex may claim 2501 in his
        // own region, and Bob may claim 2502 there once he has op level 2.
        String out = run("login Alex", "Alex: /home", "login Bob", "claim Bob 2500 0", "claim Bob 5000 0", "claim Bob 0 0",
                "claim Alex 2501 0", "op Bob 2", "claim Bob 2502 0");
        assertTrue(out.contains("chunk 2500 0 refused: This chunk lies in another squad's region"), out);
        assertTrue(out.contains("chunk 5000 0 refused: This chunk lies in reserved land"), out);
        assertTrue(out.contains("chunk 0 0 claimed") && out.contains("chunk 2501 0 claimed") && out.contains("chunk 2502 0 claimed"), out);
    }
}
