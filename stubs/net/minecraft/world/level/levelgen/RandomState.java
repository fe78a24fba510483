// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.RandomState): noise state of a generator (type only).
package net.minecraft.world.level.levelgen;

public class RandomState {
}
