// Stand-in for FTB Library (dev.ftb.mods.ftblibrary.math.ChunkDimPos): a chunk position in a dimension.
package dev.ftb.mods.ftblibrary.math;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record ChunkDimPos(ResourceKey<Level> dimension, int x, int z) {
}
