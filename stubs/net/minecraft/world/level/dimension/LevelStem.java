// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.dimension.LevelStem): a dimension's type id and generator.
package net.minecraft.world.level.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * The dimension type is kept as a bare resource id, so any well-formed id is accepted, whereas
 * Minecraft reads it as a reference to a registered dimension type.
 */
public class LevelStem {
    public static final Codec<LevelStem> f_63970_ = new Codec<>() {
        @Override
        public <T> DataResult<LevelStem> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T type = map.get("type");
                T generator = map.get("generator");
                if (type == null || generator == null) {
                    return DataResult.error(() -> "dimension: missing field '" + (type == null ? "type" : "generator") + "'");
                }
                return ResourceLocation.f_135803_.parse(ops, type).mapError(e -> "dimension type: " + e)
                        .flatMap(t -> ChunkGenerator.CODEC.parse(ops, generator).map(g -> new LevelStem(t, g)));
            });
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, LevelStem stem) {
            return ops.mapBuilder()
                    .add("type", ops.createString(stem.type.toString()))
                    .add("generator", ChunkGenerator.CODEC.encodeStart(ops, stem.generator))
                    .build(ops.empty());
        }
    };

    private final ResourceLocation type;
    private final ChunkGenerator generator;

    public LevelStem(ResourceLocation type, ChunkGenerator generator) {
        this.type = type;
        this.generator = generator;
    }

    /** An overworld-typed stem. */
    public LevelStem(ChunkGenerator generator) {
        this(new ResourceLocation("minecraft", "overworld"), generator);
    }

    public ChunkGenerator m_63990_() {
        return generator;
    }
}
