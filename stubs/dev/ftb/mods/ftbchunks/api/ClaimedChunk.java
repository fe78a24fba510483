// Stand-in for FTB Chunks (dev.ftb.mods.ftbchunks.api.ClaimedChunk): the chunk being claimed.
package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

@FunctionalInterface
public interface ClaimedChunk {
    ChunkDimPos getPos();
}
