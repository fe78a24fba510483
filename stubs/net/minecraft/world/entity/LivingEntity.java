// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.LivingEntity): attributes, health, effects, equipment, damage and death.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private int deathTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        type.attributes.forEach((a, v) -> attributes.put(a, new AttributeInstance(v)));
        health = m_21233_();
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        AttributeInstance max = attributes.get(Attributes.f_22276_);
        return max == null ? 20.0F : (float) max.m_22135_();
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !m_21224_();
    }

    /** Takes the damage (nothing when invulnerable or dead); events are the host's business. */
    public boolean m_6469_(DamageSource source, float amount) {
        // Subtracts the raw amount: unlike Minecraft, there is no armour, hurt cooldown or
        // knockback, and death (m_6667_) is not triggered here.
        if (m_20147_() || m_21224_() || m_213877_()) return false;
        m_21153_(health - amount);
        return true;
    }

    /** Death effects after LivingDeathEvent (called by the host): none here; mobs drop equipment. */
    public void m_6667_(DamageSource source) {
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    /** Adds the effect, or replaces a weaker or shorter one of the same kind; false when nothing changed. */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        // Unlike Minecraft, a weaker effect that lasts longer is dropped, not kept to resume after
        // the stronger one ends.
        if (old != null && (old.m_19564_() > effect.m_19564_() || old.m_19564_() == effect.m_19564_()
                && (old.m_19557_() < 0 || effect.m_19557_() >= 0 && old.m_19557_() >= effect.m_19557_()))) {
            return false;
        }
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return effects.values();
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** Plain: puts a stack in a hand. */
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    /** Effects count down; dead non-players vanish after 20 ticks. (The host posts LivingTickEvent.) */
    @Override
    public void m_8119_() {
        super.m_8119_();
        effects.values().removeIf(e -> !e.tickDown());
        if (m_21224_() && ++deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only health is saved; Minecraft also writes effects, attributes and more.
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
