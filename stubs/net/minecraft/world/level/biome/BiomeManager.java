// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.biome.BiomeManager): biome zoom seed hashing.
package net.minecraft.world.level.biome;

public class BiomeManager {
    /** A deterministic 64-bit mix of the world seed. */
    public static long m_47877_(long seed) {
        long h = seed * 0x9E3779B97F4A7C15L;
        h ^= h >>> 31;
        h *= 0xBF58476D1CE4E5B9L;
        return h ^ h >>> 29;
    }
}
