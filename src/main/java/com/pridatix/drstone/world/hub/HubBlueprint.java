/*
 * Turns HubLayout's answer for each coordinate into a block state and hands it to a BlockSink, one
 * coordinate at a time. paint walks every coordinate of the envelope, asks HubLayout.cellAt for
 * its HubCell and maps that cell through stateOf to one of the constant states below. Nothing is
 * placed here: where the states end up is left entirely to the sink, and nothing is cached between
 * calls.
 */
package com.pridatix.drstone.world.hub;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;

/**
 * The blueprint painter: turns {@link HubLayout}'s {@link HubCell} grid into
 * block states.
 *
 * <p>Kept separate from the layout so the shape is decided once and geometry
 * stays free of Minecraft registries.
 */
public final class HubBlueprint {

    /** Footprint of the whole envelope, in blocks: {@code x, y, z}. */
    public static final Vec3i SIZE = new Vec3i(HubLayout.SIZE_X,
            HubLayout.SIZE_Y, HubLayout.SIZE_Z);

    /** Where a player arrives, relative to the structure origin. */
    public static final BlockPos SPAWN = new BlockPos(HubLayout.CENTRE,
            HubLayout.SPAWN_Y, HubLayout.CENTRE);

    private static final BlockState AIR =
            Blocks.f_50016_.m_49966_();
    private static final BlockState FLOOR =
            Blocks.f_50222_.m_49966_();
    private static final BlockState PATH =
            Blocks.f_50387_.m_49966_();
    private static final BlockState BOARD =
            Blocks.f_50225_.m_49966_();
    private static final BlockState BEAM =
            Blocks.f_50470_.m_49966_();
    /**
     * The slab type is set to TOP, so these eave slabs fill the upper half of their block.
     */
    private static final BlockState EAVE =
            Blocks.f_50411_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61397_, SlabType.TOP);
    // Hanging and standing lanterns are one Block with a property — the
    // duplication between them on the grid is representation, not two ideas.
    private static final BlockState LANTERN =
            Blocks.f_50681_.m_49966_().m_61124_(BlockStateProperties.f_61435_, false);
    /**
     * This is the same block as LANTERN; only the boolean property differs, false there and true
     * here.
     */
    private static final BlockState HANGING_LANTERN =
            Blocks.f_50681_.m_49966_().m_61124_(BlockStateProperties.f_61435_, true);

    private HubBlueprint() {
    }

    /**
     * Paints the whole envelope, layer by layer: {@code y}, then {@code x},
     * then {@code z}.
     */
    public static void paint(BlockSink sink) {
        // Visits SIZE_Y * SIZE_X * SIZE_Z = 7 * 31 * 31 = 6727 coordinates and calls the sink once
        // for each, AIR cells included. A sink that writes to a world therefore replaces whatever
        // already stood inside the envelope.
        for (int y = 0; y < HubLayout.SIZE_Y; y++) {
            for (int x = 0; x < HubLayout.SIZE_X; x++) {
                for (int z = 0; z < HubLayout.SIZE_Z; z++) {
                    sink.set(x, y, z, stateOf(HubLayout.cellAt(x, y, z)));
                }
            }
        }
    }

    private static BlockState stateOf(HubCell cell) {
        // A switch expression over an enum must cover every constant, so a new HubCell stops
        // compiling here until it is given a state.
        return switch (cell) {
            case AIR -> AIR;
            case FLOOR -> FLOOR;
            case PATH -> PATH;
            case BOARD -> BOARD;
            case BEAM -> BEAM;
            case EAVE -> EAVE;
            case LANTERN -> LANTERN;
            case HANGING_LANTERN -> HANGING_LANTERN;
        };
    }
}
