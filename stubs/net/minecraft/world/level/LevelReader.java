// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.LevelReader): read access to a level.
package net.minecraft.world.level;

import net.minecraft.world.level.chunk.ChunkAccess;

public interface LevelReader extends CollisionGetter {
    boolean m_5776_();

    ChunkAccess m_6325_(int chunkX, int chunkZ);
}
