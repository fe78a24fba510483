// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.CustomSpawner): special mob spawners of a level (type only).
package net.minecraft.world.level;

public interface CustomSpawner {
}
