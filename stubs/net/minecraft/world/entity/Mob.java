// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.Mob): target, navigation, equipment drop chances, persistence.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Vanilla ignores PersistenceRequired in no way differently, but this stub has no AI goals at all,
 * so a mob moves only when hurt as below.
 */
public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    @Nullable
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    /** Hurt-by-target AI: a hit from a living attacker makes it the target, and the mob heads for it. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Vanilla mobs get a target from their goals, such as HurtByTargetGoal; this stub makes
        // every mob target and walk toward any living attacker.
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && source.m_7639_() instanceof LivingEntity by && by != this) {
            target = by;
            navigation.moveTo(by.m_20182_());
        }
        return hurt;
    }

    /** Dying: each equipped stack drops with its slot's chance (default 0.085). */
    @Override
    public void m_6667_(DamageSource source) {
        // Vanilla drops equipment in dropCustomDeathLoot, with a looting bonus, a recent-hit check
        // and curse of vanishing; this stub drops each stack that passes its chance and skips
        // super.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (!stack.m_41619_() && m_217043_().m_188500_() < dropChances.getOrDefault(slot, 0.085F)) {
                m_19983_(stack);
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }

    @Override
    public String toString() {
        return super.toString() + (target != null ? " targeting " + target.m_5446_().getString() : "")
                + (navigation.isDone() ? "" : " moving") + (persistenceRequired ? " persistent" : "");
    }
}
