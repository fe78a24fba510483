// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener): loads
// data/<ns>/<directory>/<path>.json as ns:path; files that are not JSON are logged and skipped.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /**
     * Vanilla opens each file as the pack's Resource; here each is read straight from the path
     * listResources gives.
     */
    @Override
    protected Map<ResourceLocation, JsonElement> m_5944_(ResourceManager resources, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> result = new HashMap<>();
        for (Map.Entry<ResourceLocation, Path> e : resources.listResources(directory, ".json").entrySet()) {
            ResourceLocation file = e.getKey();
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(),
                    path.substring(directory.length() + 1, path.length() - ".json".length()));
            try (Reader reader = Files.newBufferedReader(e.getValue())) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json == null) {
                    LOGGER.error("Couldn't parse data file {} from {}: empty file", id, file);
                } else {
                    result.put(id, json);
                }
            } catch (IOException | JsonParseException | IllegalArgumentException ex) {
                LOGGER.error("Couldn't parse data file {} from {}: {}", id, file, ex.toString());
            }
        }
        return result;
    }
}
