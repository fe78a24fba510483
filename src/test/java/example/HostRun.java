// Test helper: runs console lines through the example host in a folder and returns what it printed.
package example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;

/**
 * Every test that drives the example host goes through this class, which swaps System.out for the
 * duration of the run.
 */
final class HostRun {
    private HostRun() {}

    /**
     * Uses no proxy and enables every mod the host knows.
     */
    static String run(Path dir, String... lines) throws Exception {
        return run(dir, null, Host.ALL_MODS, lines);
    }

    static String run(Path dir, String proxy, Set<String> mods, String... lines) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Every host print, including the Russian log lines, goes into this buffer as UTF-8, with
        // autoflush on.
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            Host host = new Host(dir, proxy, mods);
            host.start();
            for (String line : lines) host.run(line);
            host.stop();
        } finally {
            // The real stream is restored even when the host throws; the captured text is then
            // echoed so the log is still visible when an assertion fails.
            System.setOut(old);
        }
        String out = buf.toString(StandardCharsets.UTF_8);
        old.print(out);
        return out;
    }

    static String after(String out, String line) {
        // Returns the text from the last time that command line was echoed; if it never ran,
        // lastIndexOf gives -1 and substring throws.
        return out.substring(out.lastIndexOf("> " + line));
    }

    static int count(String out, String part) {
        // Quoting makes brackets literal, and the limit of -1 keeps trailing empty pieces, so a
        // match at the very end still counts; for example "a[x]b[x]" splits into 3 pieces, giving
        // 2.
        return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
