// Stand-in for Minecraft 1.20.1 (net.minecraft.world.RandomSequences): the per-world random sequences (only passed around here).
package net.minecraft.world;

public class RandomSequences {
    private final long seed;

    public RandomSequences(long seed) {
        this.seed = seed;
    }
}
