/*
 * Runs Forge event hooks for two boss mobs, each recognised by whether m_19880_() contains
 * HYOGA_TAG or TSUKASA_TAG. Hyoga-tagged mobs ignore every hit unless both the blind and webbed
 * effects are present, and they lose their target while blind. Tsukasa's attributes and the damage
 * it takes follow three HP phases, split at 2/3 and 1/3 of maximum health. The tick handler and
 * tsukasaDamageMultiplier use the same thresholds. A hit that would leave Tsukasa at 8 HP or less
 * ends the fight with a drop and a broadcast. Hyoga's death drops an emblem. Hints to the attacker
 * are throttled through a game-time value stored in the player's persistent data.
 */
package com.pridatix.drstone.stonewars;

import com.pridatix.drstone.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Хуки боссов Stone Wars (Хьёга и Цукаса). */
public final class StoneWars {

    /**
     * Key in the player's persistent data that holds the game time of the last hint. It is shared
     * by both bosses, so a Hyoga hint also delays a Tsukasa hint.
     */
    private static final String LAST_HINT = "drstoneStoneWarsLastHint";

    private StoneWars() {
    }

    public static final String HYOGA_TAG = "drstone_boss_hyoga";
    public static final String TSUKASA_TAG = "drstone_boss_tsukasa";

    public static boolean isStoneWarsBoss(LivingEntity entity) {
        return entity.m_19880_().contains(HYOGA_TAG) || entity.m_19880_().contains(TSUKASA_TAG);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Skips any entity that is not a Mob, and any level where m_5776_() is true.
        if (!(event.getEntity() instanceof Mob mob) || event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        // Хьёга: пока ослеплён — теряет цель и останавливается.
        if (event.getEntity().m_19880_().contains(HYOGA_TAG)
                && event.getEntity().m_21023_(MobEffects.f_19610_)) {
            // This runs on every tick while the effect lasts, so a target picked up in between is
            // dropped again on the next tick.
            mob.m_6710_(null);
            mob.m_21573_().m_26573_();
        }

        // Цукаса: фазы сложности по HP.
        if (event.getEntity().m_19880_().contains(TSUKASA_TAG)) {
            // Example: 50 of 90 HP gives 0.556, which is the middle phase. The same split decides
            // the damage multiplier in onLivingHurt.
            double hpFraction = event.getEntity().m_21223_() / event.getEntity().m_21233_();
            if (hpFraction > 2.0 / 3.0) {
                // Values are set again on every tick, so healing back above a threshold returns
                // the mob to the earlier phase's numbers.
                BossChallengeItem.setAttribute(mob, Attributes.f_22279_, 0.38);
                BossChallengeItem.setAttribute(mob, Attributes.f_22281_, 12.0);
            } else if (hpFraction > 1.0 / 3.0) {
                BossChallengeItem.setAttribute(mob, Attributes.f_22279_, 0.43);
                BossChallengeItem.setAttribute(mob, Attributes.f_22281_, 14.0);
                // m_146915_ is only ever called with true here, so nothing in this handler
                // switches it back off after healing.
                mob.m_146915_(true);
            } else {
                BossChallengeItem.setAttribute(mob, Attributes.f_22279_, 0.48);
                BossChallengeItem.setAttribute(mob, Attributes.f_22281_, 17.0);
                mob.m_146915_(true);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity boss = event.getEntity();

        if (boss.m_19880_().contains(HYOGA_TAG)) {
            boolean blind = boss.m_21023_(MobEffects.f_19610_);
            boolean webbed = boss.m_21023_(MobEffects.f_19597_);
            // Both effects must be present at the same moment; either one alone still cancels the
            // hit.
            if (!hyogaVulnerable(blind, webbed)) {
                event.setCanceled(true);
                hintAttacker(event, "message.drstone.boss.hyoga_hint");
            }
            // Returning here means a mob carrying both tags is handled only as Hyoga in this
            // event.
            return;
        }

        if (boss.m_19880_().contains(TSUKASA_TAG)) {
            double hpFraction = boss.m_21223_() / boss.m_21233_();
            boolean blind = boss.m_21023_(MobEffects.f_19610_);

            // Урон режется в зависимости от фазы HP.
            event.setAmount(event.getAmount() * tsukasaDamageMultiplier(hpFraction, blind));
            // The hint is shown only in the last phase and only while not blind, which is the case
            // that takes the smaller 0.75 multiplier.
            if (hpFraction <= 1.0 / 3.0 && !blind) {
                hintAttacker(event, "message.drstone.boss.tsukasa_hint");
            }
        }
    }

    /**
     * Цукаса не умирает, а сдаётся: если урон опускает HP до 8 и ниже,
     * удар отменяется, выпадает знак перемирия, и босс исчезает.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity boss = event.getEntity();
        if (!boss.m_19880_().contains(TSUKASA_TAG)) {
            return;
        }
        // The check uses current health minus the incoming amount. Forge fires this event after
        // the hurt event, so the amount already includes the phase multiplier. Example: 20 HP and
        // an amount of 12.5 leaves 7.5, which is at most 8, so the hit is cancelled.
        if (boss.m_21223_() - event.getAmount() <= 8.0f) {
            event.setCanceled(true);
            // Health is set to 1 before the drop and the broadcast, and m_146870_() is called
            // last.
            boss.m_21153_(1.0f);
            boss.m_19998_(ModItems.TSUKASA_TRUCE.get());
            boss.m_9236_().m_7654_().m_6846_().m_240416_(
                    Component.m_237115_("message.drstone.boss.tsukasa_truce")
                            .m_130940_(ChatFormatting.GREEN), false);
            boss.m_146870_();
        }
    }

    /** При смерти Хьёги выпадает эмблема и всем объявляется победа. */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity boss = event.getEntity();
        // Only Hyoga is handled here. Tsukasa's lethal hits are normally cancelled earlier in
        // onLivingDamage.
        if (boss.m_19880_().contains(HYOGA_TAG)) {
            boss.m_19998_(ModItems.HYOGA_EMBLEM.get());
            boss.m_9236_().m_7654_().m_6846_().m_240416_(
                    Component.m_237115_("message.drstone.boss.hyoga_defeated")
                            .m_130940_(ChatFormatting.GREEN), false);
        }
    }

    /** Подсказка атакующему (не чаще раза в 2 сек, чтоб не спамить). */
    private static void hintAttacker(LivingHurtEvent event, String key) {
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }
        // Uses the level's game time. A key that was never set reads as 0 on a CompoundTag, so the
        // first hint always passes.
        long now = player.m_9236_().m_46467_();
        long last = player.getPersistentData().m_128454_(LAST_HINT);
        // Example: a last hint at 1000 blocks any hint at 1030 and allows one at 1040.
        if (now - last < 40) {
            return;
        }
        player.getPersistentData().m_128356_(LAST_HINT, now);
        player.m_5661_(Component.m_237115_(key).m_130940_(ChatFormatting.YELLOW), true);
    }

    /**
     * Хьёга уязвим, только когда одновременно ослеплён и замедлен.
     */
    static boolean hyogaVulnerable(boolean blind, boolean webbed) {
        return blind && webbed;
    }

    /**
     * Множитель урона по Цукасе по фазам HP; в последней фазе
     * ослеплённый получает больше (+50%).
     */
    static float tsukasaDamageMultiplier(double hpFraction, boolean blind) {
        // The comparisons are strict, so exactly 2/3 falls into the 0.5 phase and exactly 1/3
        // falls into the last phase.
        if (hpFraction > 2.0 / 3.0) {
            return 0.25f;
        }
        if (hpFraction > 1.0 / 3.0) {
            return 0.5f;
        }
        return blind ? 1.5f : 0.75f;
    }

}
