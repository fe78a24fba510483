// Codecs.optional and optionalPresent: fallback when absent, field-named error when present but bad, written unless an empty Optional.
package com.pridatix.drstone.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.util.Optional;
import org.junit.jupiter.api.Test;

class CodecsTest {
    @Test
    void optionalFieldsDecodeFallbackOrFieldNamedErrorAndEncodeAllButEmpty() {
        // An absent n falls back to 7, but a present 12 lies outside [0:9] and fails instead of
        // falling back.
        Codec<Integer> n = Codecs.optional(Codec.intRange(0, 9), "n", 7).codec();
        assertEquals(7, n.parse(JsonOps.INSTANCE, JsonParser.parseString("{}")).result().orElseThrow());
        assertEquals(3, n.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"n\":3}")).result().orElseThrow());
        // The message is the codec's own range text, placed after a prefix naming field n.
        assertEquals("поле 'n': Value 12 outside of range [0:9]",
                n.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"n\":12}")).error().orElseThrow().message());
        // The fallback value is still written, so 7 encodes as {"n":7}.
        assertEquals("{\"n\":7}", n.encodeStart(JsonOps.INSTANCE, 7).result().orElseThrow().toString());
        // optionalPresent maps absence to Optional.empty, and encoding Optional.empty writes no
        // key at all, giving {}.
        Codec<Optional<String>> s = Codecs.optionalPresent(Codec.STRING, "s").codec();
        assertEquals(Optional.empty(), s.parse(JsonOps.INSTANCE, JsonParser.parseString("{}")).result().orElseThrow());
        assertEquals(Optional.of("x"), s.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"s\":\"x\"}")).result().orElseThrow());
        assertEquals("{}", s.encodeStart(JsonOps.INSTANCE, Optional.empty()).result().orElseThrow().toString());
    }
}
