// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.DimensionDataStorage): saved data of a dimension,
// kept as gzip NBT files <name>.dat ({"data": ...}) in the dimension's data folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            Path file = dataFolder.resolve(name + ".dat");
            try {
                data = Files.exists(file) ? loader.apply(NbtIo.readCompressed(file).m_128469_("data")) : factory.get();
            } catch (IOException e) {
                // Throws on a read failure, where Minecraft logs it and uses the factory's new
                // data instead.
                throw new UncheckedIOException("Error loading saved data " + file, e);
            }
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every dirty entry. */
    public void save() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            SavedData data = e.getValue();
            if (!data.m_77764_()) {
                continue;
            }
            CompoundTag root = new CompoundTag();
            // Minecraft also stores a DataVersion tag in this root beside data.
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            try {
                Files.createDirectories(dataFolder);
                NbtIo.writeCompressed(root, dataFolder.resolve(e.getKey() + ".dat"));
            } catch (IOException ex) {
                // Throws here, where Minecraft only logs a failed write and goes on.
                throw new UncheckedIOException("Could not save data " + e.getKey(), ex);
            }
            data.m_77760_(false);
        }
    }
}
