// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.CollisionGetter): collision queries; here only the world border.
package net.minecraft.world.level;

import net.minecraft.world.level.border.WorldBorder;

public interface CollisionGetter extends BlockGetter {
    WorldBorder m_6857_();
}
