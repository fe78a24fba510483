package com.pridatix.drstone.world;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Где стоит дом отряда: измерение и точка.
 */
public record SquadHome(ResourceKey<Level> dimension, BlockPos center) {
}
