// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.Heightmap): height map kinds.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        OCEAN_FLOOR_WG, MOTION_BLOCKING_NO_LEAVES
    }
}
