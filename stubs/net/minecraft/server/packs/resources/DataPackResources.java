// Stand-in for Minecraft 1.20.1 (server data-pack resource manager): a stack of data/ folders, later ones override earlier.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class DataPackResources implements ResourceManager {
    private final List<Path> dataRoots;

    /** Each root is a data/ folder holding <ns>/<dir>/... */
    public DataPackResources(List<Path> dataRoots) {
        this.dataRoots = List.copyOf(dataRoots);
    }

    /** The mod's own data/ folder, next to the compiled classes. */
    public static Path modDataRoot() {
        try {
            return Path.of(DataPackResources.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("data");
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Map<ResourceLocation, Path> listResources(String directory, String suffix) {
        Map<ResourceLocation, Path> found = new TreeMap<>();
        for (Path root : dataRoots) {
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

    @Override
    public Optional<Path> getResource(ResourceLocation fullPath) {
        for (int i = dataRoots.size() - 1; i >= 0; i--) {
            Path f = dataRoots.get(i).resolve(fullPath.m_135827_()).resolve(fullPath.m_135815_());
            if (Files.isRegularFile(f)) {
                return Optional.of(f);
            }
        }
        return Optional.empty();
    }
}
