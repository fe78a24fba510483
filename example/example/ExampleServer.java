// Example host for drstone: the command-line entry that starts the integrated server and feeds it console lines.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

/** {@code ExampleServer <server-folder> [--proxy NAME] [--mods ftbteams,ftbchunks,valkyrienskies,voicechat]}; lines from stdin. */
public final class ExampleServer {
    private ExampleServer() {}

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: ExampleServer <server-folder> [--proxy NAME] [--mods ftbteams,ftbchunks,valkyrienskies,voicechat]");
            System.exit(2);
        }
        String proxy = null;
        Set<String> mods = Host.ALL_MODS;
        for (int i = 1; i < args.length; i += 2) {
            String value = i + 1 < args.length ? args[i + 1] : "";
            if (args[i].equals("--proxy")) proxy = value;
            else if (args[i].equals("--mods")) mods = Arrays.stream(value.split(",")).filter(s -> !s.isBlank()).collect(Collectors.toSet());
            else throw new IllegalArgumentException("unknown option " + args[i]);
        }
        // Minecraft logs mods at INFO; under exec:java the mod's SLF4J loggers are Maven's, quiet with -q unless told.
        System.setProperty("org.slf4j.simpleLogger.log.com.pridatix", "info");
        Host host = new Host(Path.of(args[0]), proxy, mods);
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!host.run(line)) return;
        }
        host.stop();
    }
}
