// Rule test for job 16: rotation and mirroring turn the figure's FACING.
package com.pridatix.drstone.decoration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class PetrifiedHumanBlockTest {
    /**
     * Rotation and mirroring are checked on block states only, without placing the block in a
     * level.
     */
    @Test
    void rotateAndMirrorTurnFacing() {
        PetrifiedHumanBlock block = new PetrifiedHumanBlock(BlockBehaviour.Properties.m_284310_());
        // The default state is the north-facing one, as the clockwise turn to EAST shows; east is
        // derived from it by setting FACING.
        BlockState north = block.m_49966_(), east = north.m_61124_(PetrifiedHumanBlock.FACING, Direction.EAST);
        assertEquals(Direction.EAST, block.m_6843_(north, Rotation.CLOCKWISE_90).m_61143_(PetrifiedHumanBlock.FACING));
        // LEFT_RIGHT swaps north and south, while FRONT_BACK leaves north alone and swaps east and
        // west.
        assertEquals(Direction.SOUTH, block.m_6943_(north, Mirror.LEFT_RIGHT).m_61143_(PetrifiedHumanBlock.FACING));
        assertEquals(Direction.NORTH, block.m_6943_(north, Mirror.FRONT_BACK).m_61143_(PetrifiedHumanBlock.FACING));
        assertEquals(Direction.WEST, block.m_6943_(east, Mirror.FRONT_BACK).m_61143_(PetrifiedHumanBlock.FACING));
    }
}
