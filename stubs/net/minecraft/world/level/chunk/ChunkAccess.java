// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.chunk.ChunkAccess): a 16x16 column of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess {
    /** Height at local x/z: y of the highest non-air block (the height map's first free y - 1). */
    public abstract int m_5885_(Heightmap.Types type, int x, int z);
}
