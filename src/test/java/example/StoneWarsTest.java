// Tests for drstone jobs 29 to 34 (JOBS.md): bosses, smoke bomb, science trap, telephone, creative tab, through the example host.
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.maxhenkel.voicechat.api.StandInVoicechat;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StoneWarsTest {
    @TempDir
    Path dir;

    private String run(String... lines) throws Exception {
        return HostRun.run(dir, lines);
    }


    @Test
    void job29ChallengeSpawnsOneEquippedBossAndAnnouncesIt() throws Exception {
        // With stone at 3 65 3, both uses below it report no room. Once the stone is broken Hyoga
        // spawns at (3.5, 64, 3.5), and the use at x 30, 27 blocks away, is refused while he
        // fights.
        String out = run("login Alex", "login Bob", "give Alex minecraft:stone", "place Alex 3 65 3", "give Alex drstone:hyoga_challenge 2",
                "use Alex 3 63 3 up", "use Alex 3 64 3 up", "break Alex 3 65 3", "use Alex 3 63 3 up",
                "use Alex 30 63 3 up", "inv Alex", "gamemode Bob creative", "give Bob drstone:tsukasa_challenge",
                "use Bob 200 63 3 up", "inv Bob", "entities");
        assertEquals(2, HostRun.count(out, "[actionbar Alex] Not enough room here [red]"), out);
        // Two messages for one spawn, because the announcement reaches both online players.
        assertEquals(2, HostRun.count(out, "Hyoga accepts the challenge! [gold]"), out);
        assertTrue(out.contains("[actionbar Alex] A boss is already fighting nearby [red]"), out);
        // The fire resistance lasts Integer.MAX_VALUE ticks and is hidden; Tsukasa gets no
        // effects.
        assertTrue(out.contains("'Hyoga' at (3.5, 64.0, 3.5) persistent, health 90.0/90.0, speed 0.34, attack 9.0, holding 1 minecraft:bow, "
                + "effects [minecraft:fire_resistance x1 2147483647 ticks hidden], tags [drstone_boss_hyoga]"), out);
        assertTrue(out.contains("'Tsukasa' at (200.5, 64.0, 3.5) persistent, health 150.0/150.0, speed 0.38, attack 12.0, "
                + "holding 1 minecraft:iron_axe, effects [], tags [drstone_boss_tsukasa]"), out);
        // Alex keeps one of his two challenges after the single spawn, and Bob, in creative, keeps
        // his only one.
        assertTrue(out.contains("[inv] slot 0: 1 drstone:hyoga_challenge") && out.contains("[inv] slot 0: 1 drstone:tsukasa_challenge"), out);
    }

    @Test
    void job30BossRules() throws Exception {
        // Of Hyoga's four 10-point hits, exactly one lands (90 to 80) and three are cancelled,
        // with a single dodge message; the 80-point hit then defeats him.
        String out = run("login Alex", "give Alex drstone:hyoga_challenge", "use Alex 3 63 3 up", "give Alex drstone:tsukasa_challenge",
                "use Alex 100 63 3 up", "tick 50", "hurt Hyoga 10 Alex", "tick 20", "hurt Hyoga 10 Alex", "effect Hyoga blindness",
                "hurt Hyoga 10 Alex", "effect Hyoga slowness", "hurt Hyoga 10 Alex", "tick", "entities", "hurt Hyoga 80 Alex",
                "hurt Tsukasa 440 Alex", "tick", "entities", "tick 40", "hurt Tsukasa 10 Alex", "effect Tsukasa blindness",
                "hurt Tsukasa 10 Alex", "hurt Tsukasa 10 Alex", "entities");
        assertEquals(3, HostRun.count(out, "[hurt] cancelled"), out);
        assertEquals(1, HostRun.count(out, "[actionbar Alex] Hyoga dodges everything"), out);
        assertTrue(out.contains("'Hyoga' at (3.5, 64.0, 3.5) targeting Alex moving persistent takes 10.0, health 80.0"), out);
        assertTrue(out.contains("'Hyoga' at (3.5, 64.0, 3.5) persistent, health 80.0"), out);
        assertTrue(out.contains("[drop] 1 drstone:hyoga_emblem") && out.contains("[chat Alex] Hyoga is defeated"), out);
        // A 440-point hit on Tsukasa takes 110, a quarter, leaving 40 of 150. The listing then
        // shows speed 0.48 and attack 17 instead of 0.38 and 12.
        assertTrue(out.contains("takes 110.0, health 40.0") && out.contains("health 40.0/150.0, speed 0.48, attack 17.0"), out);
        // Later 10-point hits take 7.5 and, with blindness, 15, leaving 32.5 and then 17.5; a
        // further hit is cancelled as he lays down his arms.
        assertTrue(out.contains("[actionbar Alex] Tsukasa is at his last stand") && out.contains("takes 7.5, health 32.5"), out);
        assertTrue(out.contains("takes 15.0, health 17.5") && out.contains("[drop] 1 drstone:tsukasa_truce"), out);
        assertTrue(out.contains("[chat Alex] Tsukasa lays down his arms") && out.contains("[hurt] damage cancelled"), out);
        // lastIndexOf picks the final listing, which must no longer contain Tsukasa.
        assertFalse(out.substring(out.lastIndexOf("> entities")).contains("Tsukasa"), out);
    }

    @Test
    void job31SmokeBombBlindsAroundTheCloudNotTheThrower() throws Exception {
        // Bob stands 4 blocks from the cloud's z and Cy 5. Bob gets blindness and weakness, Cy
        // gets nothing, and the thrower gets no effects.
        String out = run("login Alex", "login Bob", "tp Bob minecraft:overworld 0 64 8", "login Cy", "tp Cy minecraft:overworld 0 64 9",
                "give Alex drstone:smoke_bomb 3", "useitem Alex", "useitem Alex", "inv Alex", "inv Bob", "inv Cy", "tick 39", "useitem Alex");
        assertTrue(out.contains("[particles] 100 minecraft:campfire_cosy_smoke at (0.0, 65.6, 4.0)"), out);
        assertTrue(out.contains("[particles] 40 minecraft:large_smoke") && out.contains("[sound] minecraft:block.fire.extinguish"), out);
        // Three uses but two passes. After the first two uses the inventory shows one bomb used
        // and two left, so the immediate second use does not pass, while the use 39 ticks later
        // does.
        assertEquals(2, HostRun.count(out, "[useitem] PASS"), out);
        assertTrue(out.contains("[inv] Alex effects [], items used: drstone:smoke_bomb x1"), out);
        assertTrue(out.contains("[inv] slot 0: 2 drstone:smoke_bomb"), out);
        assertTrue(out.contains("[inv] Bob effects [minecraft:blindness x1 160 ticks, minecraft:weakness x2 160 ticks]"), out);
        assertTrue(out.contains("[inv] Cy effects []"), out);
    }

    @Test
    void job32ScienceTrapSlowsAndBrakes() throws Exception {
        // The trap is placed on top of 5 63 5, then 25 ticks pass before Alex walks into it twice
        // at 5 64 5.
        String out = run("login Alex", "give Alex drstone:science_trap", "place Alex 5 63 5 up", "tick 25", "walk Alex 5 64 5",
                "walk Alex 5 64 5");
        assertTrue(out.contains("[walk] Alex inside drstone:science_trap, motion (0.99, 0.0, 0.99), "
                + "effects [minecraft:slowness x5 120 ticks, minecraft:weakness x2 120 ticks]"), out);
        // Walking in twice must play the crit particles and the trapdoor sound only once.
        assertEquals(1, HostRun.count(out, "[particles] 12 minecraft:crit"), out);
        assertEquals(1, HostRun.count(out, "[sound] minecraft:block.iron_trapdoor.close"), out);
    }

    @Test
    void job33TelephoneReachesOnlyConnectedHolders() throws Exception {
        // Only Cy's offline id is given a connection in StandInVoicechat, with both flags true.
        StandInVoicechat.get().setConnection(UUID.nameUUIDFromBytes("OfflinePlayer:Cy".getBytes(StandardCharsets.UTF_8)), true, true);
        // Alex speaks holding a telephone; Bob holds one in the offhand, Cy in the main hand, and
        // Dee none. The run must send exactly one static sound, to Bob, and report Dee once, as
        // heard by nearby players.
        String out = run("login Alex", "login Bob", "login Cy", "login Dee", "give Alex drstone:telephone",
                "give Bob drstone:telephone offhand", "give Cy drstone:telephone", "speak Alex", "speak Dee", "tooltip drstone:telephone");
        assertTrue(out.contains("[voice] static sound -> Bob"), out);
        assertEquals(1, HostRun.count(out, "[voice] static sound"), out);
        assertEquals(1, HostRun.count(out, "[voice] nearby players hear"), out);
        assertTrue(out.contains("[voice] nearby players hear Dee"), out);
        assertTrue(out.contains("[tooltip] drstone:telephone: 2 line(s)\n[tooltip] Hold it to talk"), out);
    }

    @Test
    void job34CreativeTabListsTheNineItemsInOrder() throws Exception {
        String out = run("tab drstone:main");
        // The trailing ">" is the next prompt, so no tenth entry may follow; revival_fluid is both
        // the icon and the first entry.
        assertTrue(out.contains("icon 1 drstone:revival_fluid\n[tab] drstone:revival_fluid\n[tab] drstone:telephone\n[tab] drstone:smoke_bomb\n"
                + "[tab] drstone:science_trap\n[tab] drstone:hyoga_challenge\n[tab] drstone:hyoga_emblem\n[tab] drstone:tsukasa_challenge\n"
                + "[tab] drstone:tsukasa_truce\n[tab] drstone:petrified_human\n>"), out);
    }
}
