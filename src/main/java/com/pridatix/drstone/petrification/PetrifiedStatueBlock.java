/*
 * Two-cell statue block: the lower cell holds the statue block entity and the server ticker, and
 * the upper cell only adds shape and model. The handler writes and deletes both cells through the
 * static place and remove. A click on either half resolves to the lower cell and shows the owner's
 * name, or, with revival fluid in hand, revives an online owner through
 * PetrificationHandler.revive and uses up one fluid. Breaking either half clears the other.
 */
package com.pridatix.drstone.petrification;

import com.pridatix.drstone.registry.ModBlockEntities;
import com.pridatix.drstone.registry.ModItems;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Двухблочная статуя. Нижняя половина несёт блок-сущность окаменевшего игрока.
 */
public class PetrifiedStatueBlock extends BaseEntityBlock {

    /**
     * Tells the two cells apart; lowerPos maps either one to the lower cell.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Shape in pixel units: 10 wide on x, 6 on z, the full height of each cell.
     */
    private static final VoxelShape SHAPE = m_49796_(3, 0, 5, 13, 16, 11);

    public PetrifiedStatueBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The lower half is the default state.
        m_49959_(f_49792_.m_61090_().m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    /** Ставит обе половины. {@code lower} — позиция нижней. */
    public static void place(LevelAccessor level, BlockPos lower, Block block) {
        // Flag 3 on both writes notifies neighbours and sends the change to clients; the lower
        // cell goes first, so its block entity exists before the upper cell is set.
        level.m_7731_(lower, block.m_49966_().m_61124_(HALF, DoubleBlockHalf.LOWER), 3);
        level.m_7731_(lower.m_7494_(), block.m_49966_().m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    public static void remove(LevelAccessor level, BlockPos lower) {
        // Upper cell first, then lower.
        level.m_7471_(lower.m_7494_(), false);
        level.m_7471_(lower, false);
    }

    public static BlockPos lowerPos(BlockPos pos, BlockState state) {
        // For example, an upper cell at y 65 maps to 64.
        return state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS; // всё решает сервер

        BlockPos lower = lowerPos(pos, state);
        // When the lower cell has no statue entity the click is passed on to default handling.
        if (!(level instanceof ServerLevel serverLevel)
                || !(level.m_7702_(lower) instanceof PetrifiedStatueBlockEntity statue)) {
            return InteractionResult.PASS;
        }
        UUID ownerId = statue.getOwnerId();
        if (ownerId == null) return InteractionResult.PASS; // статуя без владельца

        ItemStack held = player.m_21120_(hand);
        // Without the fluid, the click only shows the owner's name in the action bar and consumes
        // the interaction.
        if (!held.m_150930_(ModItems.REVIVAL_FLUID.get())) {
            player.m_5661_(Component.m_237110_("message.drstone.statue.who",
                    statue.getOwnerName()), true);
            return InteractionResult.CONSUME;
        }

        // The owner must be online, because revive acts on the live player object looked up by
        // UUID.
        ServerPlayer owner = serverLevel.m_7654_().m_6846_().m_11259_(ownerId);
        if (owner == null) {
            player.m_5661_(Component.m_237110_("message.drstone.statue.owner_offline",
                    statue.getOwnerName()), true);
            return InteractionResult.CONSUME;
        }

        if (!PetrificationHandler.revive(owner, serverLevel, lower, statue)) {
            return InteractionResult.CONSUME; // оживить не удалось — флюид не тратим
        }
        // One fluid is used up unless the f_35937_ ability flag is set.
        if (!player.m_150110_().f_35937_) held.m_41774_(1);
        // If the owner revived themselves the extra message is skipped, since revive already sent
        // the revived message.
        if (!player.m_20148_().equals(ownerId)) {
            player.m_5661_(Component.m_237110_("message.drstone.statue.revived_by_you",
                    statue.getOwnerName()), true);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            BlockPos other = state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
            // Checked against this block, so an unrelated block in that cell is left alone.
            if (level.m_8055_(other).m_60713_(this)) {
                // вместе с разбитой половиной убираем и вторую
                level.m_7731_(other, Blocks.f_50016_.m_49966_(), 3);
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HALF);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // блок-сущность только у нижней половины — единый источник правды
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER
                ? new PetrifiedStatueBlockEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                 BlockEntityType<T> type) {
        // No ticker on the client or for the upper half; m_152132_ returns the ticker only when
        // type is the statue entity type.
        if (level.f_46443_ || state.m_61143_(HALF) != DoubleBlockHalf.LOWER) return null;
        return m_152132_(type, ModBlockEntities.PETRIFIED_STATUE.get(),
                (lvl, blockPos, blockState, blockEntity) ->
                        PetrifiedStatueBlockEntity.serverTick(lvl, blockPos, blockState, blockEntity));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders as invisible by default; MODEL makes the block's model show.
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Both halves use the same shape.
        return SHAPE;
    }
}
