// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager):
// reads templates from structures/<path>.nbt (gzip NBT) of the data packs.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class StructureTemplateManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(StructureTemplateManager.class);
    private final ResourceManager resources;

    public StructureTemplateManager(ResourceManager resources) {
        this.resources = resources;
    }

    /**
     * Parses the file on every call with no cache, unlike Minecraft, which keeps each id's result,
     * empty ones included.
     */
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        Optional<Path> file = resources.getResource(
                new ResourceLocation(id.m_135827_(), "structures/" + id.m_135815_() + ".nbt"));
        if (file.isEmpty()) {
            return Optional.empty();
        }
        try {
            return Optional.of(new StructureTemplate(NbtIo.readCompressed(file.get())));
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Couldn't load structure {}: {}", id, e.toString());
            return Optional.empty();
        }
    }
}
