// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level.ServerChunkCache): a server level's generator, random state and loaded chunks.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache extends ChunkSource {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final RandomState randomState = new RandomState();

    ServerChunkCache(ServerLevel level, ChunkGenerator generator) {
        this.level = level;
        this.generator = generator;
    }

    public ChunkGenerator m_8481_() {
        return generator;
    }

    public RandomState m_214994_() {
        return randomState;
    }

    /** Chunks loaded: those holding changed or asked-for blocks, plus those entities stand in (which load them). */
    @Override
    public int m_8482_() {
        for (Entity e : level.entities()) {
            if (!e.m_213877_()) level.m_6325_(e.m_20183_().m_123341_() >> 4, e.m_20183_().m_123343_() >> 4);
        }
        return level.loadedChunkCount();
    }
}
