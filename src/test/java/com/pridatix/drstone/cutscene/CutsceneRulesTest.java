// Rules under the cutscenes: CameraPath frames and angle wrap, Ease, ScreenColor, FadeStep and CameraShot codecs.
package com.pridatix.drstone.cutscene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import java.util.List;
import org.junit.jupiter.api.Test;

class CutsceneRulesTest {
    /**
     * Single quotes become double quotes so the JSON can sit inside Java strings, which means no
     * value here may contain an apostrophe.
     */
    private static <A> DataResult<A> parse(Codec<A> codec, String json) {
        return codec.parse(JsonOps.INSTANCE, JsonParser.parseString(json.replace('\'', '"')));
    }

    private static void frame(CameraPath.Frame f, double x, double y, double z, float yaw, float pitch) {
        assertEquals(List.of(x, y, z, yaw, pitch), List.of(f.x(), f.y(), f.z(), f.yaw(), f.pitch()), f.toString());
    }

    @Test
    void pathFramesFollowLegsInAnchorAxesAndCarryEndValues() {
        CameraShot first = parse(CameraShot.CODEC, "{'ticks':5,'forward':0,'toForward':4,'lookAtActor':false,'yaw':0,'toYaw':90,'pitch':10}")
                .result().orElseThrow();
        CameraShot second = parse(CameraShot.CODEC, "{'ticks':2,'toRight':2,'lookAtActor':false}").result().orElseThrow();
        // The anchor (10, 64, 20) with yaw 90 faces -x, so forward 4 moves x from 10 to 6, and the
        // second leg's right 2 moves z from 20 to 18 in the same anchor axes; total ticks are 5 +
        // 2.
        CameraPath path = new CameraPath(List.of(first, second), 10, 64, 20, 90);
        assertEquals(7, path.totalTicks());
        // Negative ticks clamp to the start, and tick 4 already holds the first leg's end (x 6,
        // yaw 90 + 90 = 180). Tick 5 keeps those values and pitch 10 as the second leg begins, and
        // ticks past 7 clamp to the end.
        frame(path.frameAt(-3), 10, 64, 20, 90, 10);
        frame(path.frameAt(2), 8, 64, 20, 135, 10);
        frame(path.frameAt(4), 6, 64, 20, 180, 10);
        frame(path.frameAt(5), 6, 64, 20, 180, 10);
        frame(path.frameAt(99), 6, 64, 18, 180, 10);
        // This still shot lands at x -2 with yaw -90, which faces +x, back toward the anchor at
        // the origin.
        CameraPath.Frame still = new CameraPath(List.of(CameraShot.still(3, 0, 2, 1.62)), 0, 0, 0, 0).frameAt(1);
        assertEquals(List.of(-2.0, 0.0, -90f), List.of(still.x(), still.z(), still.yaw()));
    }

    @Test
    void lookAtAndAngleWrapFollowMinecraftConventions() {
        // Yaw -90 looks toward +x, and positive pitch looks down.
        assertEquals(-90f, CameraPath.lookAt(0, 0, 0, 1, 0, 0).yaw());
        assertEquals(45f, CameraPath.lookAt(0, 1, 0, 0, 0, 1).pitch(), 1e-4);
        // wrapDegrees maps into [-180, 180), so 180 and 540 both give -180. lerpAngle takes the
        // short way without wrapping its result, so 170 to -170 ends at 190.
        assertEquals(-180f, CameraPath.wrapDegrees(540));
        assertEquals(170f, CameraPath.wrapDegrees(-190));
        assertEquals(-180f, CameraPath.wrapDegrees(180));
        assertEquals(190f, CameraPath.lerpAngle(170, -170, 1));
        assertEquals(-180f, CameraPath.lerpAngle(-170, 170, 0.5));
    }

    @Test
    void easeCurvesAndNames() {
        // IN_OUT at 0.25 gives 0.15625, which equals 3t² − 2t³ there; names parse only in lower
        // case, and the error lists all four.
        assertEquals(List.of(0.5, 0.25, 0.75, 0.15625), List.of(Ease.LINEAR.apply(0.5), Ease.IN.apply(0.5), Ease.OUT.apply(0.5), Ease.IN_OUT.apply(0.25)));
        for (Ease e : Ease.values()) assertEquals(List.of(0.0, 1.0), List.of(e.apply(0), e.apply(1)), e.toString());
        assertEquals(Ease.IN_OUT, parse(Ease.CODEC, "'in_out'").result().orElseThrow());
        assertTrue(parse(Ease.CODEC, "'Linear'").error().orElseThrow().message().contains("linear, in, out, in_out"));
    }

    @Test
    void screenColorAndFadeStepCodecs() {
        assertEquals(0x00ff00, parse(ScreenColor.CODEC, "'#00FF00'").result().orElseThrow());
        assertEquals(0xffffff, parse(ScreenColor.CODEC, "'white'").result().orElseThrow());
        // Rejected here are an unknown name, five hex digits, a non-hex digit and a missing '#'.
        // name drops the top byte, so 0xFF123456 gives #123456.
        for (String bad : List.of("'pink'", "'#12345'", "'#12345g'", "'00ff00x'")) assertTrue(parse(ScreenColor.CODEC, bad).error().isPresent(), bad);
        assertEquals(List.of("#123456", "white", "black"), List.of(ScreenColor.name(0xFF123456), ScreenColor.name(0xFFFFFF), ScreenColor.name(0)));
        // atTick is required, while ticks default to 20, the 'to' value to 1.0 and color to 0;
        // atTick 12001, ticks 0 and 'to' 1.5 all fail.
        assertEquals(new FadeStep(3, 20, 1.0f, 0), parse(FadeStep.CODEC, "{'atTick':3}").result().orElseThrow());
        assertEquals(new FadeStep(0, 1200, 0f, 0xffffff), parse(FadeStep.CODEC, "{'atTick':0,'ticks':1200,'to':0,'color':'white'}").result().orElseThrow());
        for (String bad : List.of("{'ticks':5}", "{'atTick':12001}", "{'atTick':1,'ticks':0}", "{'atTick':1,'to':1.5}")) {
            assertTrue(parse(FadeStep.CODEC, bad).error().isPresent(), bad);
        }
        assertTrue(parse(CameraShot.CODEC, "{'ticks':0}").error().isPresent());
    }
}
