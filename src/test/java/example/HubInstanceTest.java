// Tests for drstone jobs 12, 20 and 21 (JOBS.md) on a hub instance (-Ddrstone.role=hub, shard name hub), driven through the example host.
package example;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the host as the hub: Alex's home comes from the shared squad files, and login and respawn
 * target the drstone:hub dimension.
 */
class HubInstanceTest {
    static {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        // System properties are global, so once this class loads, the hub role and shard stay set
        // for any later test in the same JVM.
        System.setProperty("drstone.role", "hub");
        System.setProperty("drstone.shard", "hub");
    }

    @TempDir
    Path dir;

    private void file(String path, String text) throws Exception {
        Files.createDirectories(dir.resolve(path).getParent());
        Files.writeString(dir.resolve(path), text);
    }

    @Test
    void job12HomeOnHubUsesPublishedSquadAndPinnedShard() throws Exception {
        // Shared storage points at net inside the temporary folder and is cleared again once both
        // runs are done.
        System.setProperty("drstone.shared", dir.resolve("net").toString());
        UUID squad = UUID.randomUUID();
        // Publishes Alex's squad record and pins that squad to east; Bob has no record, so he is
        // expected to get an error.
        file("net/squads/" + Host.uuid("Alex") + ".json",
                "{\"player\": \"" + Host.uuid("Alex") + "\", \"squad\": \"" + squad + "\", \"shard\": \"east\", \"updatedAt\": 1}");
        file("net/shards/" + squad + ".json", "{\"squad\": \"" + squad + "\", \"shard\": \"east\", \"assignedAt\": 1}");
        String out = HostRun.run(dir, "hub", Host.ALL_MODS, "login Alex", "Alex: /home", "login Bob", "Bob: /home");
        // The second run gives Alex a different squad pinned to west, and /home follows the new
        // files.
        file("net/squads/" + Host.uuid("Alex") + ".json", "{\"player\": \"" + Host.uuid("Alex") + "\", \"squad\": \"" + Host.uuid("Bob")
                + "\", \"shard\": \"west\", \"updatedAt\": 2}");
        file("net/shards/" + Host.uuid("Bob") + ".json", "{\"squad\": \"" + Host.uuid("Bob") + "\", \"shard\": \"west\", \"assignedAt\": 2}");
        assertTrue(HostRun.run(dir, "hub", Host.ALL_MODS, "login Alex", "Alex: /home").contains("[proxy] Connect Alex -> west"));
        System.clearProperty("drstone.shared");
        assertTrue(out.contains("[feedback Alex] Your squad lives on shard east: moving you there"), out);
        assertTrue(out.contains("[proxy] Connect Alex -> east"), out);
        assertTrue(out.contains("[error Bob] No shard is known for your squad yet"), out);
        // A hub creates no region, so neither the word "creating" nor a region save file may
        // appear.
        assertFalse(out.contains("creating") || Files.exists(dir.resolve("world/data/drstone_squad_regions.dat")), out);
    }

    @Test
    void job21LoginAndRespawnLandInHub() throws Exception {
        // Petrification is off, so the death is an ordinary respawn and lands at the hub point
        // like the login does.
        file("config/drstone-common.toml", "[petrification]\nenabled = false\n");
        String out = HostRun.run(dir, "login Alex", "tp Alex minecraft:overworld 5 64 5", "die Alex");
        assertTrue(out.contains("[login] Alex (" + Host.uuid("Alex") + ") at (0.5, 5.0, 0.5) in drstone:hub"), out);
        assertTrue(out.contains("[respawn] Alex at (0.5, 5.0, 0.5) in drstone:hub"), out);
    }

    @Test
    void job21WithoutHubPlayerStaysAndErrorIsLogged() throws Exception {
        Files.createDirectories(dir.resolve("world/datapacks/nohub/data"));
        // The pack filter blocks drstone's dimension/hub.json, so the hub dimension is missing.
        // The error is logged and the login falls back to the overworld at 0 64 0.
        file("world/datapacks/nohub/pack.mcmeta", "{\"filter\":{\"block\":[{\"namespace\":\"drstone\",\"path\":\"dimension/hub\\\\.json\"}]}}");
        String out = HostRun.run(dir, "login Alex");
        assertTrue(out.contains("ERROR com.pridatix.drstone.DrStone - Роль инстанса hub, но измерения drstone:hub нет"), out);
        assertTrue(out.contains("[login] Alex (" + Host.uuid("Alex") + ") at (0.0, 64.0, 0.0) in minecraft:overworld"), out);
    }
}
