// Test for drstone job 20 (JOBS.md): a shard named by .drstone-instance, without FTB Teams, publishing squads and pinning homes.
package example;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShardInstanceTest {
    static {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
    }

    @TempDir
    Path dir;

    @Test
    void job20ShardPublishesOwnSquadsAndRoutesPinnedOnes() throws Exception {
        Path net = dir.resolve("net");
        // A JVM-wide property, set before the host starts, that points the shared network data at
        // net inside the temp directory; it stays set after this test.
        System.setProperty("drstone.shared", net.toString());
        // A byte-order mark, spaces and a newline surround the name, yet the run must still report
        // the shard as plain "east".
        Files.writeString(dir.resolve(".drstone-instance"), "\uFEFF  east \n");
        String bob = Host.uuid("Bob").toString(), alex = Host.uuid("Alex").toString();
        Files.createDirectories(net.resolve("shards"));
        // Bob's squad is pinned to shard west in advance, so his /home must go to the proxy
        // instead of creating a home here.
        Files.writeString(net.resolve("shards/" + bob + ".json"), "{\"squad\": \"" + bob + "\", \"shard\": \"west\", \"assignedAt\": 1}");
        String out = HostRun.run(dir, "east", Set.of("ftbchunks", "voicechat"), "login Alex", "party create Alex", "Alex: /home",
                "login Bob", "Bob: /home");
        assertTrue(out.contains("Имя шарда: east"), out);
        assertTrue(out.contains("[feedback Alex] Home: 40000 64 0"), out);
        // The squad record stores the id without dashes while its file name keeps them; (?s) lets
        // .* cross lines.
        assertTrue(Files.readString(net.resolve("squads/" + alex + ".json")).matches("(?s).*\"squad\": \"" + alex.replace("-", "") + "\",\\s+\"shard\": \"east\".*"));
        assertTrue(Files.readString(net.resolve("shards/" + alex + ".json")).contains("\"shard\": \"east\""));
        assertTrue(out.contains("[proxy] Connect Bob -> west"), out);
        assertFalse(out.contains("[feedback Bob] Your squad has no home yet"), out);
    }
}
