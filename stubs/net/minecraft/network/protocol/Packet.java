// Stand-in for Minecraft 1.20.1 (net.minecraft.network.protocol.Packet): a packet; the stand-in prints packets via toString.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
