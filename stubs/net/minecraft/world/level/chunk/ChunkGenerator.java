// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.chunk.ChunkGenerator): a flat (layers) or noise generator reduced
// to its ground height: blocks at or below it are stone, above are air.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Parsing is looser than Minecraft's: a layer's block may be any resource id, since it is never
 * looked up as a registered block, a noise generator needs neither 'settings' nor a valid
 * 'biome_source' (a missing or other source gives one biome, a missing checkerboard scale gives
 * 2), and no other flat settings field is read or written. Heights come from no blocks or noise:
 * flat ground is -64 plus the summed layer heights minus 1, so layers of 1 and 3 give -61, and
 * noise ground is 63, or 45 in squares whose biome id contains "ocean".
 */
public class ChunkGenerator {
    public static final String FLAT = "minecraft:flat";
    public static final String NOISE = "minecraft:noise";
    private static final int MIN_Y = -64;

    public static final Codec<ChunkGenerator> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<ChunkGenerator> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T type = map.get("type");
                if (type == null) {
                    return DataResult.error(() -> "generator: missing field 'type'");
                }
                return ops.getStringValue(type).flatMap(t -> switch (t) {
                    case FLAT, "flat" -> parseLayers(ops, map.get("settings"));
                    case NOISE, "noise" -> DataResult.success(noise(ops, map.get("biome_source")));
                    default -> DataResult.error(() -> "generator: unknown type '" + t + "'");
                });
            });
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ChunkGenerator gen) {
            var builder = ops.mapBuilder().add("type", ops.createString(gen.type));
            if (FLAT.equals(gen.type)) {
                Stream<T> layers = gen.layers.stream().map(l -> ops.mapBuilder()
                        .add("block", ops.createString(l.block().toString()))
                        .add("height", ops.createNumeric(l.height()))
                        .build(ops.empty()).result().orElseThrow());
                builder = builder.add("settings", ops.mapBuilder().add("layers", ops.createList(layers)).build(ops.empty()));
            } else if (!gen.biomes.isEmpty()) {
                builder = builder.add("biome_source", ops.mapBuilder().add("type", ops.createString("minecraft:checkerboard"))
                        .add("biomes", ops.createList(gen.biomes.stream().map(ops::createString)))
                        .add("scale", ops.createNumeric(gen.scale)).build(ops.empty()));
            }
            return builder.build(ops.empty());
        }
    };

    private final String type;
    private final List<Layer> layers;
    private final int groundHeight;
    /** A noise generator's checkerboard biome source (squares of 4 << scale blocks); empty: one biome. */
    private List<String> biomes = List.of();
    private int scale;

    /** type FLAT with its layers (bottom first, from y -64), or NOISE (ground at 63; ocean biomes: floor at 45). */
    public ChunkGenerator(String type, List<Layer> layers) {
        this.type = type;
        this.layers = List.copyOf(layers);
        this.groundHeight = FLAT.equals(type) ? MIN_Y + layers.stream().mapToInt(Layer::height).sum() - 1 : 63;
    }

    private static <T> DataResult<ChunkGenerator> parseLayers(DynamicOps<T> ops, T settings) {
        if (settings == null) {
            return DataResult.error(() -> "flat generator: missing field 'settings'");
        }
        return ops.getMap(settings).flatMap(s -> {
            T list = s.get("layers");
            if (list == null) {
                return DataResult.error(() -> "flat generator settings: missing field 'layers'");
            }
            return ops.getStream(list).flatMap(stream -> {
                List<Layer> layers = new ArrayList<>();
                for (T entry : (Iterable<T>) stream::iterator) {
                    DataResult<Layer> layer = ops.getMap(entry).flatMap(m -> parseLayer(ops, m));
                    if (layer.result().isEmpty()) {
                        return DataResult.error(() -> "flat generator layer " + layers.size() + ": "
                                + layer.error().map(e -> e.message()).orElse("?"));
                    }
                    layers.add(layer.result().get());
                }
                return DataResult.success(new ChunkGenerator(FLAT, layers));
            });
        });
    }

    private static <T> DataResult<Layer> parseLayer(DynamicOps<T> ops, MapLike<T> m) {
        T block = m.get("block");
        T height = m.get("height");
        if (block == null || height == null) {
            return DataResult.error(() -> "missing field '" + (block == null ? "block" : "height") + "'");
        }
        return ResourceLocation.f_135803_.parse(ops, block).flatMap(id -> ops.getNumberValue(height).flatMap(h ->
                h.intValue() < 0 || h.intValue() > 4064
                        ? DataResult.error(() -> "height " + h + " outside of range [0:4064]")
                        : DataResult.success(new Layer(id, h.intValue()))));
    }

    private static <T> ChunkGenerator noise(DynamicOps<T> ops, T source) {
        ChunkGenerator gen = new ChunkGenerator(NOISE, List.of());
        MapLike<T> map = source == null ? null : ops.getMap(source).result().orElse(null);
        if (map != null && map.get("biomes") != null && "minecraft:checkerboard".equals(ops.getStringValue(map.get("type")).result().orElse(""))) {
            gen.biomes = ops.getStream(map.get("biomes")).result().orElse(Stream.empty())
                    .map(b -> ops.getStringValue(b).result().orElse("")).toList();
            gen.scale = map.get("scale") == null ? 2 : ops.getNumberValue(map.get("scale")).result().orElse(2).intValue();
        }
        return gen;
    }

    /** y of the highest generated (stone) block at x/z. */
    public int groundHeight(int x, int z) {
        if (biomes.isEmpty()) return groundHeight;
        int shift = scale + 2;
        return biomes.get(Math.floorMod((x >> shift) + (z >> shift), biomes.size())).contains("ocean") ? 45 : groundHeight;
    }

    /** y of the highest generated (stone) block. */
    public int groundHeight() {
        return groundHeight;
    }

    public int m_6337_() {
        return FLAT.equals(type) ? -63 : 63;
    }

    public int m_214096_(int x, int z, Heightmap.Types heightmap, LevelHeightAccessor level, RandomState random) {
        return groundHeight(x, z) + 1;
    }

    public record Layer(ResourceLocation block, int height) {
    }
}
