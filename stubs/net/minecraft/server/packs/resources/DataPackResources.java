// Stand-in for Minecraft 1.20.1 (server data-pack resource manager): a stack of data/ folders, later ones override earlier
// and hide what their pack.mcmeta's filter blocks in earlier ones.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public class DataPackResources implements ResourceManager {
    private final List<Path> dataRoots;
    /** Per root: the {namespace, path} regexes its pack.mcmeta's filter.block hides in the packs below it. */
    private final List<List<Pattern[]>> blocks = new ArrayList<>();

    /** Each root is a data/ folder holding <ns>/<dir>/...; a pack.mcmeta beside it may have a filter. */
    public DataPackResources(List<Path> dataRoots) {
        this.dataRoots = List.copyOf(dataRoots);
        for (Path root : this.dataRoots) {
            List<Pattern[]> list = new ArrayList<>();
            Path meta = root.resolveSibling("pack.mcmeta");
            try {
                JsonObject filter = Files.isRegularFile(meta)
                        ? JsonParser.parseString(Files.readString(meta)).getAsJsonObject().getAsJsonObject("filter") : null;
                if (filter != null) for (JsonElement e : filter.getAsJsonArray("block")) {
                    JsonObject o = e.getAsJsonObject();
                    list.add(new Pattern[] {o.has("namespace") ? Pattern.compile(o.get("namespace").getAsString()) : null,
                            o.has("path") ? Pattern.compile(o.get("path").getAsString()) : null});
                }
            } catch (IOException | RuntimeException e) {
                System.out.println("[resources] unreadable " + meta + ": " + e);
            }
            blocks.add(list);
        }
    }

    private boolean hidden(int root, String ns, String path) {
        for (int j = root + 1; j < blocks.size(); j++) for (Pattern[] b : blocks.get(j)) {
            if ((b[0] == null || b[0].matcher(ns).matches()) && (b[1] == null || b[1].matcher(path).matches())) return true;
        }
        return false;
    }

    /** The mod's own data/ folder, next to the compiled classes. */
    public static Path modDataRoot() {
        try {
            return Path.of(DataPackResources.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("data");
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Vanilla's listResources takes a predicate on each location instead of a suffix and maps to
     * Resource objects rather than file paths.
     */
    @Override
    public Map<ResourceLocation, Path> listResources(String directory, String suffix) {
        Map<ResourceLocation, Path> found = new TreeMap<>();
        for (int i = 0; i < dataRoots.size(); i++) {
            Path root = dataRoots.get(i);
            int index = i;
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path ns : (Iterable<Path>) namespaces::iterator) {
                    Path dir = ns.resolve(directory);
                    if (!Files.isDirectory(dir)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(f -> Files.isRegularFile(f) && f.toString().endsWith(suffix)).forEach(f -> {
                            String path = ns.relativize(f).toString().replace('\\', '/');
                            ResourceLocation id = ResourceLocation.m_135820_(ns.getFileName() + ":" + path);
                            if (hidden(index, ns.getFileName().toString(), path)) return;
                            if (id == null) {
                                System.out.println("[resources] skipping invalid resource name " + f);
                            } else {
                                found.put(id, f);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    /**
     * Vanilla's getResource gives an Optional Resource, not the file path itself.
     */
    @Override
    public Optional<Path> getResource(ResourceLocation fullPath) {
        for (int i = dataRoots.size() - 1; i >= 0; i--) {
            Path f = dataRoots.get(i).resolve(fullPath.m_135827_()).resolve(fullPath.m_135815_());
            if (Files.isRegularFile(f) && !hidden(i, fullPath.m_135827_(), fullPath.m_135815_())) {
                return Optional.of(f);
            }
        }
        return Optional.empty();
    }
}
