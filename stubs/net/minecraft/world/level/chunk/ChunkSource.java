// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.chunk.ChunkSource): a level's chunk provider.
package net.minecraft.world.level.chunk;

public abstract class ChunkSource {
    public abstract int m_8482_();
}
