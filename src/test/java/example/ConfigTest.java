// Test for drstone job 35 (JOBS.md): values in config/drstone-common.toml change behaviour.
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @TempDir
    Path dir;

    @Test
    void job35ConfigValuesSteerRegionsAndExperience() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // Turns off keeping experience, narrows the statue search to 3, sets the leash to 30 and
        // places regions 1000 apart with radius 100.
        Files.writeString(dir.resolve("config/drstone-common.toml"), "[petrification]\nkeepExperience = false\n"
                + "statueSearchRadius = 3\npetrifiedLeashRadius = 30\n[worlds]\nregionSpacing = 1000\nregionRadius = 100\n");
        // Alex dies at spawn, is revived by Bo, then dies again at 0 60 0; Bo then asks for his
        // home and region.
        String out = HostRun.run(dir, "login Alex", "xp Alex 30", "die Alex", "tp Alex minecraft:overworld 20 65 0", "tick 10",
                "login Bo", "give Bo drstone:revival_fluid", "use Bo 0 64 0", "inv Alex", "tp Alex minecraft:overworld 0 60 0",
                "die Alex", "Bo: /home", "Bo: /drstone region");
        // Experience is not kept, so the revived Alex is back at level 0.
        assertTrue(out.contains("[inv] Alex survival, xp level 0 (total 0)"), out);
        assertEquals(1, out.split("minecraft:overworld \\(0.50, 65.00").length - 1, out);
        // With search radius 3 no statue spot is found near 0 60 0, unlike the default where one
        // appears at -4 64 -4, so this death is an ordinary survival respawn.
        assertTrue(out.contains("[respawn] Alex at (0.0, 64.0, 0.0) in minecraft:overworld, survival"), out);
        // Spacing 1000 puts slot 1 at X 1000, which is also Bo's home.
        assertTrue(out.contains("[feedback Bo] Home: 1000 64 0"), out);
        assertTrue(out.contains("[feedback Bo] Your region: slot 1, centre X 1000, radius 100"), out);
    }
}
