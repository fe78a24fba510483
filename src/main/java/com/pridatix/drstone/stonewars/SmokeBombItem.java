/*
 * Handles using the smoke bomb in the air. On the server it centres a particle cloud a fixed
 * distance along the player's look vector from the eyes, plays a sound there, and applies two
 * 160-tick effects to living entities in a box around that point. Then it takes one item unless
 * the ability flag is set, adds a 40-tick cooldown, and records a use statistic.
 */
package com.pridatix.drstone.stonewars;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class SmokeBombItem extends Item {
  /**
   * THROW_DISTANCE scales the look vector to place the cloud, and EFFECT_RADIUS is how far the
   * effect box grows from that centre.
   */
  private static final double THROW_DISTANCE = 4.0;
  private static final double EFFECT_RADIUS = 4.5;

  public SmokeBombItem(Properties properties) {
    super(properties);
  }

  @Override
  public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
    var held = player.m_21120_(hand);
    if (!(level instanceof ServerLevel server)) {
      // The client returns the same held-stack holder without spawning anything, so nothing is
      // duplicated on both sides.
      return InteractionResultHolder.m_19092_(held, level.m_5776_());
    }

    // The cloud appears a few blocks ahead of the player's eyes
    var center = player.m_146892_().m_82549_(player.m_20154_().m_82490_(THROW_DISTANCE));
    server.m_8767_(ParticleTypes.f_123777_, center.f_82479_, center.f_82480_, center.f_82481_, 100, 2.25, 1.5, 2.25, 0.025);
    server.m_8767_(ParticleTypes.f_123755_, center.f_82479_, center.f_82480_, center.f_82481_, 40, 2.0, 1.0, 2.0, 0.02);
    server.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.2F, 0.7F);

    // A zero-size box at the centre grown by 4.5 in each direction is 9 blocks on a side, so its
    // corners reach about 7.8 blocks from the centre.
    var effectArea = new AABB(center, center).m_82400_(EFFECT_RADIUS);
    for (var affected : server.m_6443_(LivingEntity.class, effectArea,
        entity -> entity != player && entity.m_6084_())) {
      // Both effects last 160 ticks, eight seconds, on every entity caught.
      affected.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 160, 0));
      affected.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160, 1));
    }

    if (!player.m_150110_().f_35937_) {
      held.m_41774_(1);
    }
    // The 40-tick cooldown and the stat award sit outside the ability-flag check, so they apply
    // even when no item is taken.
    player.m_36335_().m_41524_(this, 40);
    player.m_36246_(Stats.f_12982_.m_12902_(this));
    return InteractionResultHolder.m_19092_(held, level.m_5776_());
  }
}
