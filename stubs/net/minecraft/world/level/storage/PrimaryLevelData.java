// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.PrimaryLevelData): the main world data (seed; never a debug world).
package net.minecraft.world.level.storage;

import net.minecraft.world.level.levelgen.WorldOptions;

public class PrimaryLevelData implements ServerLevelData, WorldData {
    private final WorldOptions options;

    public PrimaryLevelData(WorldOptions options) {
        this.options = options;
    }

    @Override
    public ServerLevelData m_5996_() {
        return this;
    }

    @Override
    public boolean m_7513_() {
        return false;
    }

    @Override
    public WorldOptions m_246337_() {
        return options;
    }
}
