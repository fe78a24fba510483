// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.chunk.LevelChunk): a loaded chunk; heights come from the level's blocks.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * The height map kind is ignored: any non-air block counts, found by scanning downward.
 */
public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    @Override
    public int m_5885_(Heightmap.Types type, int x, int z) {
        int wx = pos.f_45578_ * 16 + (x & 15);
        int wz = pos.f_45579_ * 16 + (z & 15);
        for (int y = level.m_151558_() - 1; y >= level.m_141937_(); y--) {
            if (!level.m_8055_(new BlockPos(wx, y, wz)).m_60795_()) {
                return y;
            }
        }
        return level.m_141937_() - 1;
    }
}
