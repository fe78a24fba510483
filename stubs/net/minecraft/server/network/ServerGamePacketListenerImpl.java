// Stand-in for Minecraft 1.20.1 (net.minecraft.server.network.ServerGamePacketListenerImpl): a player's connection; prints what is sent.
package net.minecraft.server.network;

import java.util.Locale;
import java.util.function.BiConsumer;
import javax.annotation.Nullable;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private static final ResourceLocation PROXY_CHANNEL = new ResourceLocation("bungeecord", "main");
    /** Plain hook set by the host: the proxy in front of the server, which receives bungeecord:main payloads. */
    @Nullable
    public static BiConsumer<ServerPlayer, ClientboundCustomPayloadPacket> proxy;
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void m_9829_(Packet<?> packet) {
        System.out.println("[packet -> " + player.m_36316_().getName() + "] " + packet);
        if (packet instanceof ClientboundCustomPayloadPacket payload && payload.m_132042_().equals(PROXY_CHANNEL) && proxy != null) {
            proxy.accept(player, payload);
        }
    }

    /** Moves the player within its level and tells the client (printed). */
    public void m_9774_(double x, double y, double z, float yaw, float pitch) {
        player.m_7678_(x, y, z, yaw, pitch);
        System.out.println(String.format(Locale.ROOT, "[teleport %s] %s (%.2f, %.2f, %.2f) yaw %.1f pitch %.1f",
                player.m_36316_().getName(), player.m_9236_().m_46472_().m_135782_(), x, y, z, yaw, pitch));
    }
}
