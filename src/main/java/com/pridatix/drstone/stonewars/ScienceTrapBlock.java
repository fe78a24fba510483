/*
 * A floor trap block that slows living entities standing in it. Its outline is a thin pad, and
 * each server-side m_7892_ call for a living entity reapplies two effects and damps that entity's
 * horizontal motion. Particles and a sound are throttled per entity through a game-time stamp kept
 * in the entity's persistent data.
 */
package com.pridatix.drstone.stonewars;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ScienceTrapBlock extends Block {
  /**
   * Coordinates are in sixteenths of a block, so the pad spans 1 to 15 in x and z and 0 to 2 in y.
   */
  private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 2, 15);
  /**
   * This key is stored on the entity, not the block, so the one-second throttle is tracked per
   * entity and is shared across every trap it walks through.
   */
  private static final String LAST_TRIGGER = "drstoneScienceTrapLastTrigger";

  public ScienceTrapBlock(Properties properties) {
    super(properties);
  }

  @Override
  public VoxelShape m_5940_(BlockState state, BlockGetter level,
                            BlockPos pos, CollisionContext context) {
    return SHAPE;
  }

  @Override
  public void m_7892_(BlockState state, Level level, BlockPos pos,
                      Entity entity) {
    if (!(entity instanceof LivingEntity living)) {
      return;
    }
    if (level.m_5776_()) {
      return;
    }

    // Both effects are reapplied with 120 ticks, six seconds, on every call. They stay topped up
    // while the entity remains and wear off six seconds after it leaves.
    living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 4));
    living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 1));
    // x and z are multiplied by 0.18 and y by 1.0, so a horizontal speed of 0.5 drops to 0.09 on
    // each call while falling or jumping speed is left alone.
    living.m_20256_(living.m_20184_().m_82542_(0.18, 1.0, 0.18));

    // Particles and sound play at most once per second per entity
    long now = level.m_46467_();
    long last = living.getPersistentData().m_128454_(LAST_TRIGGER);
    // If the last trigger was at tick 100, a call at 110 gives 10, which is below 20, and is
    // skipped. A call at 120 gives 20, which fires and stores 120. The stamp is written only when
    // the effects fire.
    if (now - last >= 20L && level instanceof ServerLevel server) {
      living.getPersistentData().m_128356_(LAST_TRIGGER, now);
      server.m_8767_(ParticleTypes.f_123797_, living.m_20185_(), living.m_20186_() + 0.4,
          living.m_20189_(), 12, 0.45, 0.15, 0.45, 0.05);
      // The sound plays at the trap's position rather than the entity's, with null passed as the
      // player argument.
      server.m_5594_(null, pos, SoundEvents.f_12011_, SoundSource.BLOCKS, 0.8F, 0.8F);
    }
  }
}
