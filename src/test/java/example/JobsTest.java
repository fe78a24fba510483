// Tests for drstone jobs 1, 8 and 11 (JOBS.md), driven through the example host like the console would.
package example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobsTest {
    @TempDir
    Path dir;

    private String run(String... lines) throws Exception {
        return HostRun.run(dir, lines);
    }

    @Test
    void job1RegionShowsLandStatusAndNoRegionYet() throws Exception {
        String out = run("login Alex", "Alex: /drstone region", "/drstone region");
        assertTrue(out.contains("[feedback Alex] Land here: neutral"), out);
        assertTrue(out.contains("[feedback Alex] Your region: none yet"), out);
        assertTrue(out.contains("[error console] "), out);
    }

    @Test
    void job8DimensionListCountsChunksAndLevels() throws Exception {
        String out = run("login Alex", "op Alex 4", "Alex: /drstone dimension list");
        assertTrue(out.matches("(?s).*\\[feedback Alex]  minecraft:overworld  \\d+ .*"), out);
        assertTrue(out.matches("(?s).*\\[feedback Alex]  drstone:hub  \\d+ .*"), out);
        assertTrue(out.contains("[feedback Alex] Levels in all: 2"), out);
    }

    @Test
    void job11HubTeleportsToSpawnFacingSouth() throws Exception {
        String out = run("login Alex", "Alex: /hub", "inv Alex");
        assertTrue(out.contains("[feedback Alex] Welcome to the hub"), out);
        assertTrue(out.contains("at (0.5, 5.0, 0.5) yaw 180.0 in drstone:hub"), out);
    }
}
