// Rule tests for PlayerProfile's codec and JsonProfileStore's files.
package com.pridatix.drstone.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerProfileTest {
    /**
     * The id is fixed so that the store's file name, the id plus .json, is known here.
     */
    private static final UUID ID = UUID.fromString("36532b5e-c442-3dbb-a24c-c7e55d0f979a");

    private static PlayerProfile decode(JsonElement json) {
        // getOrThrow with false rejects partial results and throws on any decode error.
        return PlayerProfile.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow(false, e -> { });
    }

    @Test
    void codecRoundTripsWithAndWithoutTitlesAndStats() {
        PlayerProfile full = new PlayerProfile(ID, "Alex", 1, 2, 3, Set.of("Chief", "Sage"), Map.of("kills", 4L));
        assertEquals(full, decode(PlayerProfile.CODEC.encodeStart(JsonOps.INSTANCE, full).result().orElseThrow()));
        // A fresh profile carries no titles or stats, and the codec omits both keys.
        JsonElement bare = PlayerProfile.CODEC.encodeStart(JsonOps.INSTANCE, PlayerProfile.fresh(ID, "Alex", 7)).result().orElseThrow();
        assertFalse(bare.getAsJsonObject().has("titles") || bare.getAsJsonObject().has("stats"), bare.toString());
        // Gson's parser reads single quotes leniently, and missing titles and stats decode as
        // empty, matching fresh(ID, "A", 1) seen again at 2.
        PlayerProfile read = decode(JsonParser.parseString("{'id':'" + ID + "','name':'A','firstJoined':1,'lastSeen':2,'seasons':0}"));
        assertEquals(PlayerProfile.fresh(ID, "A", 1).seen("A", 2), read);
    }

    @Test
    void storeSavesByMoveAndKeepsABrokenFileUntilItReadsAgain(@TempDir Path dir) throws Exception {
        JsonProfileStore store = new JsonProfileStore(dir.resolve("profiles"));
        assertEquals("Alex", store.load(ID, "Alex").name());
        PlayerProfile p = PlayerProfile.fresh(ID, "Alex", 5).withSeasons(2);
        store.save(p);
        // The stored profile wins over the name passed to load.
        assertEquals(p, store.load(ID, "Other"));
        Path file = dir.resolve("profiles/" + ID + ".json");
        // Only the json file is left in the directory, so the save's move leaves no temporary file
        // behind.
        assertEquals(1, Files.list(file.getParent()).count());
        Files.writeString(file, "{'id':'" + ID + "'}");
        // A file missing required fields loads as a fresh profile under the given name.
        PlayerProfile fresh = store.load(ID, "Bob");
        assertEquals(0, fresh.seasons());
        assertEquals("Bob", fresh.name());
        store.save(fresh);
        // The broken file is kept, because saving over it is skipped.
        assertEquals("{'id':'" + ID + "'}", Files.readString(file));
        Files.delete(file);
        // Once load finds no file, the next save writes it again.
        store.load(ID, "Bob");
        store.save(fresh);
        assertEquals(fresh, store.load(ID, "X"));
    }
}
