// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.context.UseOnContext): a right click of an item on a block.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    @Nullable
    protected final Player player;
    protected final InteractionHand hand;
    protected final BlockHitResult hit;
    private final Level level;
    private final ItemStack stack;

    /**
     * Reads the player's level and held stack, so a null player throws here; vanilla has another
     * constructor taking level and stack for that case.
     */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
        this.level = player.m_9236_();
        this.stack = player.m_21120_(hand);
    }

    public Level m_43725_() {
        return level;
    }

    @Nullable
    public Player m_43723_() {
        return player;
    }

    public BlockPos m_8083_() {
        return hit.m_82425_();
    }

    public Direction m_43719_() {
        return hit.m_82434_();
    }

    public ItemStack m_43722_() {
        return stack;
    }

    public float m_7074_() {
        return player == null ? 0.0F : player.m_146908_();
    }

    public Direction m_8125_() {
        return player == null ? Direction.NORTH : Direction.m_122364_(player.m_146908_());
    }
}
