// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.decoration.ArmorStand): an armour stand; Marker, NoBasePlate and Invisible in its NBT.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private boolean marker;
    private boolean noBasePlate;

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }

    @Override
    public float m_20192_() {
        return marker ? 0.0F : 1.7775F;
    }

    /**
     * Saves three of vanilla's keys; Small, ShowArms, Pose and DisabledSlots are neither written
     * nor read.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Invisible", m_20145_());
        tag.m_128379_("Marker", marker);
        tag.m_128379_("NoBasePlate", noBasePlate);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_6842_(tag.m_128471_("Invisible"));
        marker = tag.m_128471_("Marker");
        noBasePlate = tag.m_128471_("NoBasePlate");
    }

    @Override
    public String toString() {
        return super.toString() + (marker ? " marker" : "") + (m_20145_() ? " invisible" : "") + (noBasePlate ? " no-base-plate" : "");
    }
}
