// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.chunk.ChunkStatus): chunk generation stage (type only).
package net.minecraft.world.level.chunk;

public class ChunkStatus {
}
