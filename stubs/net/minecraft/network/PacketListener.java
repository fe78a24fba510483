// Stand-in for Minecraft 1.20.1 (net.minecraft.network.PacketListener): receiver side of packets (type only here).
package net.minecraft.network;

public interface PacketListener {
}
