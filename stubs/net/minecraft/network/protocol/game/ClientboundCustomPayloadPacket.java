// Stand-in for Minecraft 1.20.1 (net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket): bytes on a named channel.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public class ClientboundCustomPayloadPacket implements Packet<ClientGamePacketListener> {
    private final ResourceLocation identifier;
    private final FriendlyByteBuf data;

    public ClientboundCustomPayloadPacket(ResourceLocation identifier, FriendlyByteBuf data) {
        // No payload size check here, while Minecraft rejects data over 1048576 bytes with an
        // IllegalArgumentException.
        this.identifier = identifier;
        this.data = data;
    }

    public ResourceLocation m_132042_() {
        return identifier;
    }

    public FriendlyByteBuf m_132045_() {
        return data;
    }

    @Override
    public String toString() {
        return "custom_payload " + identifier + " (" + data.readableBytes() + " bytes)";
    }
}
