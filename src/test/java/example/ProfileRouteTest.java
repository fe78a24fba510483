// Tests for drstone jobs 6 and 7 (JOBS.md): player profiles and proxy routing, through the example host.
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileRouteTest {
    static {
        // Set in a static initializer so the SLF4J simple logger reads it before its first use and
        // writes to standard output.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
    }

    @TempDir
    Path dir;

    /**
     * Offline-mode player id: a name-based MD5 (version 3) UUID of "OfflinePlayer:" plus the name,
     * and each profile is stored as <id>.json.
     */
    private static Path profile(Path dir, String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return dir.resolve("drstone-shared/profiles/" + id + ".json");
    }

    @Test
    void job6ProfilesLoadShowAndSave() throws Exception {
        Files.createDirectories(profile(dir, "Alex").getParent());
        // The seed uses single quotes and the stale name "Old". The run must rewrite the name yet
        // keep firstJoined 5, and its one stats entry shows as "stats 1".
        Files.writeString(profile(dir, "Alex"), "{'id':'" + profile(dir, "Alex").getFileName().toString().replace(".json", "")
                + "','name':'Old','firstJoined':5,'lastSeen':6,'seasons':3,'titles':['Chief'],'stats':{'kills':4}}");
        // An unreadable profile must show as empty and stay byte for byte as written.
        Files.writeString(profile(dir, "Bob"), "not json{");
        // Asking for another player's profile fails until Alex has op level 2.
        String out = HostRun.run(dir, "login Alex", "login Bob", "Alex: /drstone profile", "Alex: /drstone profile Bob",
                "op Alex 2", "Alex: /drstone profile Bob", "logout Bob");
        assertTrue(out.contains("[feedback Alex] Alex: seasons 3, titles Chief, stats 1"), out);
        assertTrue(out.contains("[error Alex] Incorrect argument"), out);
        assertTrue(out.contains("[feedback Alex] Bob: seasons 0, titles \u2014, stats 0"), out);
        assertEquals("not json{", Files.readString(profile(dir, "Bob")));
        String alex = Files.readString(profile(dir, "Alex"));
        assertTrue(alex.contains("\"name\": \"Alex\"") && alex.contains("\"firstJoined\": 5"), alex);
    }

    @Test
    void job7RouteAsksTheProxyAndKnowsItsServerAfterGetServer() throws Exception {
        // This host has no known server name yet, so the request still reaches the proxy but adds
        // a warning in yellow.
        String out = HostRun.run(dir, "login Alex", "op Alex 3", "Alex: /drstone route lobby");
        assertTrue(out.contains("[proxy] Connect Alex -> lobby"), out);
        assertTrue(out.contains("[feedback Alex] Asked the proxy to move Alex to lobby"), out);
        assertTrue(out.contains("[feedback Alex] The proxy has not told this server its name yet [yellow]"), out);
        out = HostRun.run(dir.resolve("b"), "main", Host.ALL_MODS, "login Alex", "login Bob", "Bob: /drstone route lobby",
                "op Alex 3", "Alex: /drstone route main Bob");
        // Pieces minus one counts the matches, so one match gives two pieces and a count of 1.
        assertEquals(1, out.split("\\[proxy] GetServer -> main").length - 1, out);
        assertTrue(out.contains("называется main"), out);
        assertTrue(out.contains("[error Bob] Incorrect argument"), out);
        assertTrue(out.contains("[error Alex] Bob is already on main"), out);
        // Bob is already on main, so nothing may go to the proxy for him.
        assertFalse(out.contains("Connect Bob") || out.contains("name yet"), out);
    }
}
