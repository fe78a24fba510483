/*
 * Defines a two-block statue whose halves are told apart by HALF and share FACING and POSE.
 * Placement builds the lower half, and m_6402_ then copies that state upward as the upper half.
 * m_7898_ and m_7417_ keep the pair together: a half whose partner is gone turns into the default
 * state of Blocks.f_50016_. A click with an empty hand moves both halves to the next pose.
 * Breaking the upper half in one branch also clears the lower one.
 */
package com.pridatix.drstone.decoration;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Окаменевший человек — двухблочная декоративная фигура.
 *
 * <p>Низ получает {@link DoubleBlockHalf#LOWER}, верх — {@link DoubleBlockHalf#UPPER}; без пары половина
 * исчезает. Правый клик пустой рукой переключает позу у обеих половин.
 */
public class PetrifiedHumanBlock extends Block {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<HumanPose> POSE = EnumProperty.m_61587_("pose", HumanPose.class);

    // Для восточно-западного фасинга объём тот же, только повёрнут на 90°.
    private static final VoxelShape LOWER_NS = m_49796_(3, 0, 5, 13, 16, 11);
    /**
     * Swaps the x and z ranges of LOWER_NS (x 3..13, z 5..11 becomes x 5..11, z 3..13), and the
     * upper shapes are one unit deeper (4..12).
     */
    private static final VoxelShape LOWER_EW = m_49796_(5, 0, 3, 11, 16, 13);
    private static final VoxelShape UPPER_NS = m_49796_(3, 0, 4, 13, 16, 12);
    private static final VoxelShape UPPER_EW = m_49796_(4, 0, 3, 12, 16, 13);

    public PetrifiedHumanBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default is LOWER, NORTH, STANDING; m_5573_ starts from it, so a newly placed block
        // is always the lower half.
        m_49959_(m_49965_().m_61090_()
                .m_61124_(HALF, DoubleBlockHalf.LOWER)
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POSE, HumanPose.STANDING));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[]{HALF, FACING, POSE});
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        // Returns null, so nothing is placed, when the coordinate check against the level's limit
        // fails or the spot at m_7494_ cannot take this placement. m_6402_ puts the upper half at
        // that same spot.
        if (pos.m_123342_() >= context.m_43725_().m_151558_() - 1
                || !context.m_43725_().m_8055_(pos.m_7494_()).m_60629_(context)) {
            return null;
        }
        // Фигура смотрит на игрока.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Derived from the placed state, so the upper half gets the same FACING and POSE and
        // differs only in HALF.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // A lower half always passes this check; an upper half passes only while a LOWER half of
        // this same block sits directly beneath it.
        if (state.m_61143_(HALF) != DoubleBlockHalf.UPPER) {
            return true;
        }
        BlockState below = level.m_8055_(pos.m_7495_());
        return below.m_60713_(this) && below.m_61143_(HALF) == DoubleBlockHalf.LOWER;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        // Each half watches only its partner's side, UP for the lower half and DOWN for the upper,
        // so changes to other neighbours keep the state.
        Direction other = half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN;
        if (direction != other) {
            return state;
        }
        // A partner counts only if it has the opposite HALF; two stacked lower halves do not hold
        // each other.
        if (neighbor.m_60713_(this) && neighbor.m_61143_(HALF) != half) {
            return state;
        }
        return Blocks.f_50016_.m_49966_();
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        // С предметом в руке клик проходит дальше.
        if (!player.m_21120_(hand).m_41619_()) {
            return InteractionResult.PASS;
        }
        // When the level's f_46443_ flag is set, this reports SUCCESS and changes nothing; the
        // pose is written only in the other branch.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // Переключаем позу у обеих половин разом.
        BlockPos lower = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        // Both halves get the next pose of the clicked half, so clicking either half gives the
        // same result, for example STANDING to SHIELDING.
        HumanPose next = state.m_61143_(POSE).next();
        setPose(level, lower, DoubleBlockHalf.LOWER, next);
        setPose(level, lower.m_7494_(), DoubleBlockHalf.UPPER, next);
        return InteractionResult.CONSUME;
    }

    private void setPose(Level level, BlockPos at, DoubleBlockHalf expected, HumanPose pose) {
        BlockState existing = level.m_8055_(at);
        // Writes only when the expected half of this block is there, so a broken pair never puts
        // POSE on another block.
        if (existing.m_60713_(this) && existing.m_61143_(HALF) == expected) {
            level.m_7731_(at, existing.m_61124_(POSE, pose), 2);
        }
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Runs only when f_46443_ is unset, m_7500_ holds and the upper half is the one broken. In
        // that case it clears a matching lower half below it and sends event 2001 with that state,
        // before super runs.
        if (!level.f_46443_ && player.m_7500_() && state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos below = pos.m_7495_();
            BlockState belowState = level.m_8055_(below);
            if (belowState.m_60713_(this) && belowState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                level.m_7731_(below, Blocks.f_50016_.m_49966_(), 35);
                level.m_5898_(player, 2001, below, Block.m_49956_(belowState));
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING turns under rotation or mirroring; HALF and POSE stay as they are.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // NORTH and SOUTH share one shape, as do EAST and WEST, because each box is centred on 8
        // in both x and z (3..13, 5..11), so facing the opposite way gives the same volume.
        boolean northSouth = state.m_61143_(FACING).m_122434_() == Direction.Axis.Z;
        if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            return northSouth ? LOWER_NS : LOWER_EW;
        }
        return northSouth ? UPPER_NS : UPPER_EW;
    }
}
