// Stand-in for Forge 47 (net.minecraftforge.network.simple.SimpleChannel): indexed messages; the local client decodes and handles them.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, IndexedMessageCodec.MessageHandler<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, IndexedMessageCodec.MessageHandler<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType,
            BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        IndexedMessageCodec.MessageHandler<MSG> codec =
                new IndexedMessageCodec.MessageHandler<>(index, messageType, encoder, decoder, handler);
        byIndex.put(index, codec);
        byType.put(messageType, codec);
        return codec;
    }

    /** Prints the packet; for the local client's player it goes through the wire format and the handler. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        IndexedMessageCodec.MessageHandler<?> codec = byType.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        }
        ServerPlayer player = target.player();
        // Nothing goes on a wire, unlike Forge: the packet is printed, and only a target whose id
        // matches the local client's player is encoded, decoded and handled at once on this
        // thread.
        System.out.println("[packet -> " + player.m_36316_().getName() + "] " + name + " " + message);
        if (player.m_20148_().equals(Minecraft.getInstance().localPlayerId)) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            buf.writeByte(codec.index());
            encode(codec, message, buf);
            receive(buf);
        }
    }

    private void receive(FriendlyByteBuf buf) {
        IndexedMessageCodec.MessageHandler<?> codec = byIndex.get((int) buf.readUnsignedByte());
        if (codec == null) {
            throw new IllegalStateException("Received invalid discriminator on " + name);
        }
        handle(codec, buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }

    @SuppressWarnings("unchecked")
    private static <MSG> void encode(IndexedMessageCodec.MessageHandler<MSG> codec, Object message, FriendlyByteBuf buf) {
        codec.encoder().accept((MSG) message, buf);
    }

    private static <MSG> void handle(IndexedMessageCodec.MessageHandler<MSG> codec, FriendlyByteBuf buf, NetworkEvent.Context context) {
        codec.handler().accept(codec.decoder().apply(buf), () -> context);
    }
}
