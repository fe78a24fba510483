// Stand-in for Minecraft 1.20.1 (net.minecraft.core.particles.ParticleTypes): the particle types the mod shows.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("minecraft:campfire_cosy_smoke");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:large_smoke");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("minecraft:crit");

    private ParticleTypes() {
    }
}
