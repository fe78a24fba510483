// Stand-in for Minecraft 1.20.1 (net.minecraft.sounds.SoundEvents): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11937_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block.fire.extinguish"));
    public static final SoundEvent f_12011_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block.iron_trapdoor.close"));
}
