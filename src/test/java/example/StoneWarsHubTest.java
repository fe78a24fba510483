// Test for drstone job 29 (JOBS.md) on a hub instance: bosses are refused there.
package example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StoneWarsHubTest {
    static {
        // Set in a static initializer so the role is hub before the host starts; the property
        // stays set for the rest of the JVM.
        System.setProperty("drstone.role", "hub");
    }

    @Test
    void job29ChallengeIsRefusedOnTheHub(@TempDir Path dir) throws Exception {
        String out = HostRun.run(dir, "login Alex", "give Alex drstone:hyoga_challenge", "use Alex 3 4 3 up", "entities drstone:hub");
        assertTrue(out.contains("[actionbar Alex] Bosses can only be challenged on a shard [red]\n[use] FAIL"), out);
        // A single entity in the listing means no boss was added.
        assertTrue(out.contains("[entities] 1 in total"), out);
    }
}
