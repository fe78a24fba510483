// Scene decoding defaults and totals (delays plus the tail), as Cutscenes gets them.
package com.pridatix.drstone.dialogue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import java.util.List;
import java.util.Optional;
import org.junit.jupiter.api.Test;

class DialogueSceneTest {
    private static DataResult<DialogueScene> parse(String json) {
        // As in the other parsers, single quotes stand for JSON double quotes.
        return DialogueScene.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json.replace('\'', '"')));
    }

    @Test
    void defaultsAndTotals() {
        // No mode, once, cutscene, delivery, shader, camera or fade keys are given, so all
        // defaults apply. The third line omits delayTicks, and with delays 20 and 40 the total
        // comes to 180.
        DialogueScene s = parse("{'lines':[{'id':'a.1','speaker':'guide','delayTicks':20},{'id':'a.2','speaker':'guide','delayTicks':40},"
                + "{'id':'a.3','speaker':'guide'}]}").result().orElseThrow();
        assertEquals(List.of(DialogueScene.Mode.SEQUENCE, false, false, DialogueScene.Delivery.CHAT, Optional.empty(), List.of(), List.of()),
                List.of(s.mode(), s.once(), s.cutscene(), s.delivery(), s.shader(), s.camera(), s.fade()));
        assertEquals(180, s.totalTicks());
        DialogueScene bark = parse("{'mode':'bark','delivery':'title','lines':[{'id':'b.1','speaker':'x','delayTicks':0}]}").result().orElseThrow();
        // A single bark line with delay 0 still totals 60 ticks.
        assertEquals(List.of(DialogueScene.Mode.BARK, DialogueScene.Delivery.TITLE, 60), List.of(bark.mode(), bark.delivery(), bark.totalTicks()));
        // Text and speaker keys are built from the line id and speaker by fixed prefixes.
        assertEquals(List.of("subtitles.drstone.voice.b.1", "dialogue.drstone.speaker.x"),
                List.of(bark.lines().get(0).textKey(), bark.lines().get(0).speakerKey()));
        // Rejected here are a missing lines list, an unknown mode, and a line without a speaker.
        for (String bad : List.of("{}", "{'mode':'shout','lines':[]}", "{'lines':[{'id':'c'}]}")) assertTrue(parse(bad).error().isPresent(), bad);
    }
}
