// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.ResourceManager): finds data-pack files.
package net.minecraft.server.packs.resources;

import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** Files under <ns>/<directory>/ ending in suffix, keyed ns:<directory>/<rest>; later packs win. */
    Map<ResourceLocation, Path> listResources(String directory, String suffix);

    /** The file ns:path from the highest pack that has it. */
    Optional<Path> getResource(ResourceLocation fullPath);
}
