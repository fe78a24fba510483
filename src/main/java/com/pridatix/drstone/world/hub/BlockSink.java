package com.pridatix.drstone.world.hub;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Something a blueprint can paint block states into, such as the live world in
 * {@link HubBuilder}.
 */
@FunctionalInterface
public interface BlockSink {

    /** Places {@code state} at the blueprint offset ({@code x}, {@code y}, {@code z}). */
    void set(int x, int y, int z, BlockState state);
}
