// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.material.MapColor): a block's map colour.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283947_ = new MapColor();
    public static final MapColor f_283825_ = new MapColor();
}
