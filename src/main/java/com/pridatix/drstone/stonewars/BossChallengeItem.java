/*
 * Spawns one of two configured vanilla mobs as a boss when the item is used on a block on the
 * server. The handler runs its guards in order: refuse in the hub instance, require two free
 * blocks beyond the clicked face, and refuse if a StoneWars boss is already within 64 blocks. Only
 * when all three pass does it build the mob, place it, take one item unless the player's ability
 * flag is set, and broadcast a start message. Both builders share configure and setAttribute for
 * the tag, name and stats.
 */
package com.pridatix.drstone.stonewars;

import com.pridatix.drstone.InstanceRole;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;

public final class BossChallengeItem extends Item {
  public enum Kind {
    HYOGA,
    TSUKASA
  }

  /**
   * Fixed at construction; it picks the builder method and the broadcast translation key.
   */
  private final Kind kind;

  public BossChallengeItem(Kind kind, Properties properties) {
    super(properties);
    this.kind = kind;
  }

  @Override
  public InteractionResult m_6225_(UseOnContext context) {
    // On the client this returns SUCCESS without running any checks, so every check, spawn and
    // message happens only on the server.
    if (!(context.m_43725_() instanceof ServerLevel level)) {
      return InteractionResult.SUCCESS;
    }
    if (InstanceRole.isHub()) {
      context.m_43723_().m_5661_(
          Component.m_237115_("message.drstone.boss.shard_only").m_130940_(ChatFormatting.RED),
          true);
      return InteractionResult.FAIL;
    }

    // The boss needs two free blocks on the clicked face
    var above = context.m_8083_().m_121945_(context.m_43719_());
    if (!level.m_8055_(above).m_60812_(level, above).m_83281_()
        || !level.m_8055_(above.m_7494_()).m_60812_(level, above.m_7494_()).m_83281_()) {
      context.m_43723_().m_5661_(
          Component.m_237115_("message.drstone.boss.need_space").m_130940_(ChatFormatting.RED),
          true);
      return InteractionResult.FAIL;
    }

    // The search box is the block at above grown by 64 in every direction, so it is 129 blocks on
    // a side. Any single mob that StoneWars.isStoneWarsBoss accepts inside it blocks a new spawn.
    var search = new AABB(above).m_82400_(64.0);
    var activeBoss = level.m_6443_(Mob.class, search, StoneWars::isStoneWarsBoss);
    if (!activeBoss.isEmpty()) {
      context.m_43723_().m_5661_(
          Component.m_237115_("message.drstone.boss.already_active").m_130940_(ChatFormatting.RED),
          true);
      return InteractionResult.FAIL;
    }

    Mob boss = kind == Kind.HYOGA ? createHyoga(level) : createTsukasa(level);
    // Adding 0.5 to x and z centres the mob on the block, while y stays at the block's floor.
    boss.m_7678_(above.m_123341_() + 0.5, above.m_123342_(), above.m_123343_() + 0.5,
        context.m_7074_(), 0.0F);
    level.m_7967_(boss);
    // The stack shrinks by one only when the player is present and the f_35937_ ability flag is
    // false; otherwise the item is kept.
    if (context.m_43723_() != null && !context.m_43723_().m_150110_().f_35937_) {
      context.m_43722_().m_41774_(1);
    }
    // The start message goes to every player in the server's player list, not only the one who
    // used the item.
    level.m_7654_().m_6846_().m_240416_(
        Component.m_237115_(kind == Kind.HYOGA
                ? "message.drstone.boss.hyoga_started"
                : "message.drstone.boss.tsukasa_started")
            .m_130940_(ChatFormatting.GOLD),
        false);
    return InteractionResult.CONSUME;
  }

  /**
   * Hyoga is a skeleton given 90 health, 0.34 and 9.0 as the three per-boss stat arguments, with a
   * main-hand item and a permanent effect.
   */
  private static Mob createHyoga(ServerLevel level) {
    var skeleton = new Skeleton(EntityType.f_20524_, level);
    configure(skeleton, "drstone_boss_hyoga", "entity.drstone.hyoga", 90.0, 0.34, 9.0);
    skeleton.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
    skeleton.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    // With a duration of Integer.MAX_VALUE ticks, the effect lasts over three years at 20 ticks a
    // second, so it does not run out in play.
    skeleton.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
    return skeleton;
  }

  /**
   * Tsukasa's three stat values, 150, 0.38 and 12.0, are higher than Hyoga's on every count, and
   * no effect is added.
   */
  private static Mob createTsukasa(ServerLevel level) {
    var vindicator = new Vindicator(EntityType.f_20493_, level);
    configure(vindicator, "drstone_boss_tsukasa", "entity.drstone.tsukasa", 150.0, 0.38, 12.0);
    vindicator.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
    vindicator.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    return vindicator;
  }

  /**
   * Sets five attributes. Three come from the arguments, and two are fixed at 1.2 and 48.0 for
   * both bosses. The same health value is then passed to the last call as a float, so it matches
   * the attribute set first.
   */
  private static void configure(Mob mob, String tag, String nameKey, double health,
                                double speed, double attackDamage) {
    mob.m_20049_(tag);
    mob.m_6593_(Component.m_237115_(nameKey));
    mob.m_20340_(true);
    mob.m_21530_();
    setAttribute(mob, Attributes.f_22276_, health);
    setAttribute(mob, Attributes.f_22279_, speed);
    setAttribute(mob, Attributes.f_22281_, attackDamage);
    setAttribute(mob, Attributes.f_22282_, 1.2);
    setAttribute(mob, Attributes.f_22277_, 48.0);
    mob.m_21153_((float) health);
  }

  /**
   * Skips any attribute for which the mob returns no instance, so a mob type that lacks it is left
   * unchanged instead of throwing. This is package-private, so other stonewars classes can call
   * it.
   */
  static void setAttribute(Mob mob, Attribute attr, double value) {
    if (mob.m_21051_(attr) != null) {
      mob.m_21051_(attr).m_22100_(value);
    }
  }
}
