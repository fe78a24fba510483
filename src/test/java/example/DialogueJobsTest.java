// Tests for drstone jobs 4, 5, 10 and 22 to 28 (JOBS.md): dialogues, cutscenes, countdowns, the client, through the example host.
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test writes the PACK datapack and a dialogue config into a fresh temporary folder, replays
 * console lines through HostRun and searches the printed log.
 */
class DialogueJobsTest {
    static {
        // Sends the simple logger to standard output, which HostRun captures, so the Russian log
        // messages below can be asserted.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
    }

    /**
     * Scenes use single quotes, which are turned into double quotes when written. ease has an
     * unknown easing, color an unreadable colour, range a delay of 99999 and empty no lines; all
     * four are expected to be reported and skipped on load. show reuses the hub.welcome line id,
     * and only talk.hi is listed as recorded voice.
     */
    private static final Map<String, String> PACK = Map.of(
            "tp/dialogue/talk.json", "{'lines':[{'id':'talk.hi','speaker':'guide','delayTicks':1}]}",
            "tp/dialogue/show.json", "{'cutscene':true,'delivery':'title','shader':'minecraft:shaders/post/blur.json',"
                    + "'fade':[{'atTick':0,'ticks':5,'color':'#ff0000'},{'atTick':10,'to':0}],"
                    + "'camera':[{'ticks':4,'forward':2,'up':1,'toForward':4,'ease':'in_out'}],"
                    + "'lines':[{'id':'hub.welcome','speaker':'guide','delayTicks':2},{'id':'show.b','speaker':'keeper','delayTicks':12}]}",
            "tp/dialogue/still.json", "{'cutscene':true,'lines':[{'id':'still.a','speaker':'guide','delayTicks':60}]}",
            "tp/dialogue/ease.json", "{'camera':[{'ticks':5,'ease':'bounce'}],'lines':[{'id':'ease.a','speaker':'guide'}]}",
            "tp/dialogue/color.json", "{'fade':[{'atTick':0,'color':'pink'}],'lines':[{'id':'color.a','speaker':'guide'}]}",
            "tp/dialogue/range.json", "{'lines':[{'id':'range.a','speaker':'guide','delayTicks':99999}]}",
            "tp/dialogue/empty.json", "{'lines':[]}",
            "drstone/voice/recorded.json", "{'recorded':['talk.hi']}");

    @TempDir
    Path dir;

    /**
     * Writes the pack under world/datapacks/p/data, so keys like tp/dialogue/talk.json become
     * scene tp:talk.
     */
    private String run(String... lines) throws Exception {
        for (Map.Entry<String, String> e : PACK.entrySet()) {
            Path f = dir.resolve("world/datapacks/p/data/" + e.getKey());
            Files.createDirectories(f.getParent());
            Files.writeString(f, e.getValue().replace('\'', '"'));
        }
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/drstone-common.toml"),
                "[dialogue]\nambientMinMinutes = 1\nambientMaxMinutes = 1\ncutsceneMaxSeconds = 5\n");
        return HostRun.run(dir, lines);
    }


    @Test
    void job4DialoguePlaySuggestsRefusesUnknownAndResetClearsProgress() throws Exception {
        // Completion lists the built-in drstone scenes plus the three tp scenes that parse; the
        // four broken ones are absent.
        String out = run("login Alex", "op Alex 2", "complete Alex: /drstone dialogue play ",
                "/drstone dialogue play tp:nope Alex", "/drstone dialogue play drstone:hub Alex", "tick 25",
                "/drstone dialogue reset Alex", "tick 80", "Alex: /hub", "tick 150", "tp Alex minecraft:overworld 0 64 0", "Alex: /hub", "tick 25");
        assertTrue(out.contains("[complete] drstone:hub drstone:hub.amb drstone:sys.return drstone:sys.revival tp:show tp:still tp:talk"), out);
        assertTrue(out.contains("[error console] Unknown scene tp:nope"), out);
        assertTrue(out.contains("[feedback console] Dialogue progress reset for 1 player(s)"), out);
        assertEquals(1, HostRun.count(out, "Type /home"), out);
        // Welcome appears twice: once from the forced play and once on the first /hub after the
        // reset, while the later /hub adds nothing.
        assertEquals(2, HostRun.count(out, "[chat Alex] Guide: Welcome to the hub"), out);
    }

    @Test
    void job5CutsceneStopEndsAnActiveOneOnly() throws Exception {
        // The second play comes while the first cutscene is running; the first stop ends it and
        // the second stop finds nothing to end.
        String out = run("login Alex", "/drstone dialogue play tp:show Alex", "tick 2", "/drstone dialogue play tp:show Alex",
                "/drstone cutscene stop Alex", "entities", "/drstone cutscene stop Alex");
        assertTrue(out.contains("[camera Alex] self\n[teleport Alex] minecraft:overworld (0.00, 64.00, 0.00)"), out);
        assertTrue(out.contains("CutscenePacket[active=false, lockAngles=false, yaw=0.0, pitch=0.0]\n[client] post effect unloaded\n"
                + "[feedback console] Cutscene stopped for Alex"), out);
        // Only Alex is left, so the camera entity was removed when the cutscene stopped.
        assertTrue(out.contains("[entities] 1 in total"), out);
        assertTrue(out.contains("[error console] Alex has no active cutscene"), out);
    }

    @Test
    void job10TimerCountsDownClearsAtZeroAndOff() throws Exception {
        // Two seconds is 40 ticks; by the time night is asked for, 45 ticks have run, and 13000
        // minus 45 gives the 12955 below.
        String out = run("login Alex", "/drstone timer seconds Alex 2", "tick 40", "tick 5",
                "/drstone timer night Alex", "/drstone timer off Alex", "/drstone timer off Alex",
                "/drstone timer seconds Alex 9", "logout Alex", "login Alex", "tick 40");
        assertTrue(out.contains("CountdownPacket[label=Time left, ticks=40]"), out);
        assertTrue(out.contains("CountdownPacket[label=Time left, ticks=20]\n[packet -> Alex] drstone:main CountdownPacket[label=, ticks=0]"), out);
        assertTrue(out.contains("CountdownPacket[label=Until nightfall, ticks=12955]"), out);
        assertTrue(out.contains("Countdown stopped for 1 player(s)") && out.contains("Countdown stopped for 0 player(s)"), out);
        // A countdown set before logout does not come back after the next login.
        assertFalse(out.substring(out.lastIndexOf("> login Alex")).contains("Time left"), out);
    }

    @Test
    void job22ScenesAndVoiceLinesLoadSkippingBrokenFiles() throws Exception {
        // Scenes load once at start and again on reload, hence each summary appears twice. The 7
        // scenes are the four built-in ones plus show, still and talk.
        String out = run("reload");
        assertTrue(out.contains("Сцена tp:ease не разобралась: поле 'camera': element 0: поле 'ease'"), out);
        assertTrue(out.contains("Сцена tp:color не разобралась: поле 'fade': element 0: поле 'color'"), out);
        assertTrue(out.contains("Сцена tp:range не разобралась: lines: element 0: поле 'delayTicks'"), out);
        assertTrue(out.contains("Сцена tp:empty пуста"), out);
        assertTrue(out.contains("Реплика hub.welcome встречается дважды"), out);
        assertTrue(out.contains("Реплика hub.welcome лежит в сцене tp:show"), out);
        assertEquals(2, HostRun.count(out, "Диалоги: сцен 7, реплик 11"), out);
        assertEquals(2, HostRun.count(out, "Озвучка: записанных реплик 1"), out);
    }

    @Test
    void job23TriggersGreetBarkReturnAndRevival() throws Exception {
        // Alex is greeted at /hub, hears an ambient line, plays the still scene, dies, is
        // unpetrified and then returns to the overworld.
        String out = run("login Alex", "Alex: /hub", "tick 1150", "/drstone dialogue play tp:still Alex", "tick 110", "die Alex", "tick 1300",
                "/drstone unpetrify Alex", "tick 200", "tp Alex minecraft:overworld 0 64 0", "tick 1300");
        assertTrue(out.contains("[chat Alex] Guide: subtitles.drstone.voice.still.a"), out);
        assertEquals(1, HostRun.count(out, "[chat Alex] Guide: Welcome to the hub"), out);
        // Only one ambient line is expected within the 1150 ticks, whichever speaker says it.
        assertEquals(1, HostRun.count(out, "[chat Alex] Keeper: ") + HostRun.count(out, "[chat Alex] Guide: Every statue"), out);
        assertTrue(out.contains("[chat Alex] Guide: The stone cracks. You can move again."), out);
        // The player file name is the offline-mode UUID built from "OfflinePlayer:Alex".
        Path file = dir.resolve("world/playerdata/" + UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8)) + ".dat");
        CompoundTag tag = NbtIo.readCompressed(file);
        // Backdates LastSeen by eight days, 8 × 86400000 ms, so the next login counts as a return
        // after a long absence.
        tag.m_128469_("ForgeData").m_128469_("PlayerPersisted").m_128469_("DrStoneDialogue")
                .m_128356_("LastSeen", System.currentTimeMillis() - 8 * 86_400_000L);
        NbtIo.writeCompressed(tag, file);
        out = HostRun.run(dir, "login Alex", "tick 25", "logout Alex", "login Alex", "tick 25");
        // Across the two logins the return line is spoken once.
        assertEquals(1, HostRun.count(out, "[chat Alex] Guide: You're back."), out);
    }

    @Test
    void barksNeverRepeatTheLastLine() throws Exception {
        // One login followed by 12 pairs of forced ambient play and a 2-tick wait fills all 25
        // lines, so 12 chat lines are expected.
        String[] lines = new String[25];
        lines[0] = "login Alex";
        for (int i = 1; i < 25; i += 2) {
            lines[i] = "/drstone dialogue play drstone:hub.amb Alex";
            lines[i + 1] = "tick 2";
        }
        List<String> said = run(lines).lines().filter(l -> l.startsWith("[chat Alex]")).toList();
        assertEquals(12, said.size(), said.toString());
        for (int i = 1; i < said.size(); i++) assertNotEquals(said.get(i - 1), said.get(i), said.toString());
    }

    @Test
    void dialogueDisabledGreetsNobody() throws Exception {
        // Calls HostRun directly with only this config, so the PACK is not written.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/drstone-common.toml"), "[dialogue]\nenabled = false\n");
        String out = HostRun.run(dir, "login Alex", "Alex: /hub", "tick 100");
        assertFalse(out.contains("[chat Alex] Guide"), out);
    }

    @Test
    void job24ChatTitleAndVoiceOnlyToTheListener() throws Exception {
        String out = run("login Alex", "login Bob", "/drstone dialogue play tp:talk Bob", "tick 2",
                "/drstone dialogue play tp:show Alex", "tick 4");
        // talk.hi is the only recorded line, so Bob gets the only voice sound.
        assertTrue(out.contains("[packet -> Bob] sound drstone:voice.talk.hi voice at (0.0, 64.0, 0.0)"), out);
        assertEquals(1, HostRun.count(out, "sound drstone:voice"), out);
        assertTrue(out.contains("[chat Bob] Guide: subtitles.drstone.voice.talk.hi [aqua, dark_gray, white]"), out);
        // show uses title delivery, so Alex gets a title packet instead of a chat line.
        assertTrue(out.contains("[packet -> Alex] drstone:main CutsceneTitlePacket[speaker=Guide, text=Welcome to the hub, "
                + "the last safe place after the stone., ticks=12]"), out);
    }

    @Test
    void job25CutsceneCameraFadesShaderDeadlineAndStaticHold() throws Exception {
        // Runs show for Alex, then still with a teleport during it, still again until the 100-tick
        // cap, and finally show for a player who has logged out and for a dead one.
        String out = run("login Alex", "login Bob", "/drstone dialogue play tp:show Alex", "tick 1", "tick 4", "entities",
                "tick 70", "entities", "Alex: /hub", "/drstone dialogue play tp:still Alex", "tp Alex drstone:hub 3 5 3",
                "tick 10", "tp Alex minecraft:overworld 3 70 3", "tick 10", "/drstone dialogue play tp:still Alex", "tick 99", "tick 1",
                "/drstone dialogue play tp:show Alex", "logout Alex",
                "entities", "die Bob", "/drstone dialogue play tp:show Bob");
        // From Alex at 0 64 0, forward 2 and up 1 put the camera stand at 0 65 2; after the 4-tick
        // move, toForward 4 puts it at 0 65 4.
        assertTrue(out.matches("(?s).*\\[camera Alex] ArmorStand#\\d+ 'Armor Stand' at \\(0.0, 65.0, 2.0\\) marker invisible no-base-plate.*"), out);
        // The colour #ff0000 is 16711680 in decimal; the fade reaches full cover over its 5 ticks
        // and is followed by the scene's shader.
        assertTrue(out.contains("CutsceneFadePacket[ticks=5, to=1.0, color=16711680]\n[packet -> Alex] drstone:main "
                + "CutsceneShaderPacket[effect=minecraft:shaders/post/blur.json]"), out);
        assertTrue(out.contains("'Armor Stand' at (0.0, 65.0, 4.0)"), out);
        // The second fade names no ticks or colour and is expected to run over 20 ticks toward 0
        // with colour 0.
        assertTrue(out.contains("CutsceneFadePacket[ticks=20, to=0.0, color=0]"), out);
        // The still scene asks for 120 ticks but is cut to 100, so it ends on the tick after tick
        // 99.
        assertTrue(out.contains("просила 120 тиков — урезана до 100") && out.contains("> tick 1\n[packet -> Alex] drstone:main CutscenePacket[active=false"), out);
        assertTrue(out.contains("CutscenePacket[active=true, lockAngles=true, yaw=180.0, pitch=0.0]"), out);
        // While the still scene holds, a teleport away is undone on the next tick by sending Alex
        // back to the hub point.
        assertTrue(out.contains("in drstone:hub\n> tick 10\n[teleport Alex] drstone:hub (0.50, 5.00, 0.50)"), out);
        assertTrue(out.contains("CutscenePacket[active=false, lockAngles=false, yaw=0.0, pitch=0.0]\n"
                + "[teleport Alex] drstone:hub (0.50, 5.00, 0.50)"), out);
        assertTrue(out.contains("[entities] 2 in total") && out.contains("[entities] 1 in total"), out);
        // Bob is dead when show is played for him, so he must never get an active cutscene.
        assertFalse(out.contains("[packet -> Bob] drstone:main CutscenePacket[active=true"), out);
    }

    @Test
    void job26And27ClientDrawsCutsceneAndCountdown() throws Exception {
        // Splitting the log on each frame command gives, in order, the countdown alone, the
        // running show scene, the frame after still, and a frame after logging back in.
        String out = run("login Alex", "/drstone timer seconds Alex 100", "frame", "/drstone dialogue play tp:show Alex",
                "tick 3", "frame", "tick 80", "/drstone dialogue play tp:still Alex", "tick 2", "Alex: /hub", "frame",
                "logout Alex", "login Alex", "frame");
        String[] frames = out.split("> frame\n");
        // 100 seconds prints as 1:40; x 213 is half of the 427-wide screen.
        assertTrue(frames[1].contains("[gui] text 'Time left' at 213,12 #FFC0C0C0\n[gui] text '1:40' at 213,22"), frames[1]);
        String cut = frames[2];
        assertTrue(out.contains("[client] post effect loaded minecraft:shaders/post/blur.json"), out);
        assertTrue(cut.contains("[frame] overlay HOTBAR hidden") && cut.contains("[frame] hand hidden"), cut);
        // The letterbox bars are 11 pixels high at the top and bottom of a 240-high screen. The
        // red layer's alpha 0x99 is 153, three fifths of 255, which matches three of the fade's
        // five ticks.
        assertTrue(cut.contains("[gui] fill 0,0 427,11 #FF000000\n[gui] fill 0,229 427,240 #FF000000\n[gui] fill 0,0 427,240 #99FF0000"), cut);
        assertTrue(cut.contains("[gui] text 'Guide' at 213,185 #8055FFFF"), cut);
        // The line wraps, and the second row sits 11 pixels below the first.
        assertTrue(cut.contains("[gui] text 'Welcome to the hub, the last safe place' at 213,196 #80FFFFFF\n"
                + "[gui] text 'after the stone.' at 213,207"), cut);
        assertFalse(cut.contains("text 'Time left'"), cut);
        assertTrue(cut.contains("movement forward=0.0 up=false jumping=false\n[frame] interaction key blocked"), cut);
        assertTrue(frames[3].contains("[gui] fill") && frames[3].contains("[frame] camera yaw 0.0 pitch 0.0"), frames[3]);
        assertTrue(out.contains("[client] post effect unloaded"), out);
        // After logging in again no cutscene or countdown is drawn and movement is free.
        assertFalse(frames[4].contains("[gui]"), frames[4]);
        assertTrue(frames[4].contains("[frame] hand drawn\n[frame] movement forward=1.0"), frames[4]);
    }

    @Test
    void job28ShipWorldDroppedOnLogin() throws Exception {
        String out = run("login Alex", "logout Alex", "login Alex");
        assertTrue(out.contains("> login Alex\n[vs] ship world dropped"), out);
    }
}
