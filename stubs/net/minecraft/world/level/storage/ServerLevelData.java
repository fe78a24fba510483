// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.ServerLevelData): per-level world properties (type only).
package net.minecraft.world.level.storage;

public interface ServerLevelData {
}
