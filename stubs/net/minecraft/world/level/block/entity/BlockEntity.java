// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.entity.BlockEntity): extra data attached to a block in a level.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private BlockState state;
    @Nullable
    private Level level;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.pos = pos;
        this.state = state;
    }

    public void m_142339_(Level level) {
        this.level = level;
    }

    public BlockPos m_58899_() {
        return pos;
    }

    public BlockState m_58900_() {
        return state;
    }

    public void m_155250_(BlockState state) {
        this.state = state;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /** Marks the data changed; the stand-in keeps block entities in memory, so nothing else is needed. */
    public void m_6596_() {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public void m_142466_(CompoundTag tag) {
    }

    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    /** Forge (IForgeBlockEntity): the client applies the update tag. */
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    public void m_7651_() {
        removed = true;
    }
}
