// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.LevelHeightAccessor): vertical build limits.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141937_();

    int m_151558_();
}
