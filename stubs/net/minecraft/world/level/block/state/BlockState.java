// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state.BlockState): a block with property values.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Checking replacement during placement ignores the context and reads only the replaceable flag,
 * while Minecraft also refuses when the held item is this block's own item.
 */
public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Block m_60734_() {
        return owner;
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    public boolean m_60795_() {
        return owner.f_60439_.air;
    }

    /** Hardness; negative: unbreakable outside creative. */
    public float m_60800_(BlockGetter level, BlockPos pos) {
        return owner.f_60439_.destroyTime;
    }

    public boolean m_247087_() {
        return owner.f_60439_.replaceable;
    }

    public boolean m_60629_(BlockPlaceContext context) {
        return m_247087_();
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return owner.m_5939_(this, level, pos, CollisionContext.m_82749_());
    }

    public BlockState m_60717_(Rotation rotation) {
        return owner.m_6843_(this, rotation);
    }

    @Override
    protected String ownerName() {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(owner));
    }
}
