// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.DerivedLevelData): level data of an extra dimension,
// backed by the main world data (ServerLevelData has no members in the stand-in).
package net.minecraft.world.level.storage;

public class DerivedLevelData implements ServerLevelData {
    public DerivedLevelData(WorldData worldData, ServerLevelData wrapped) {
    }
}
