// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.WorldOptions): world generation options (the seed).
package net.minecraft.world.level.levelgen;

public class WorldOptions {
    private final long seed;

    public WorldOptions(long seed) {
        this.seed = seed;
    }

    public long m_245499_() {
        return seed;
    }
}
