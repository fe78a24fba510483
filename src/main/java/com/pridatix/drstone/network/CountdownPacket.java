/*
 * Server-to-client countdown message carrying a label component and a tick count. encode and
 * decode handle the two fields in the same order, and handle queues CountdownHud.accept onto the
 * client's main thread, running it only on a client.
 */
package com.pridatix.drstone.network;

import com.pridatix.drstone.client.CountdownHud;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Обратный отсчёт на экране клиента: подпись и остаток в тиках.
 */
public record CountdownPacket(Component label, int ticks) {

  /** Погасить отсчёт. */
  public static CountdownPacket off() {
    return new CountdownPacket(Component.m_237119_(), 0);
  }

  public static void encode(CountdownPacket msg, FriendlyByteBuf buf) {
    buf.m_130083_(msg.label);
    buf.m_130130_(msg.ticks);
  }

  public static CountdownPacket decode(FriendlyByteBuf buf) {
    return new CountdownPacket(buf.m_130238_(), buf.m_130242_());
  }

  public static void handle(CountdownPacket msg, Supplier<NetworkEvent.Context> ctx) {
    NetworkEvent.Context context = ctx.get();
    context.enqueueWork(
        () -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CountdownHud.accept(msg)));
    // Marked handled at once, while the real work runs later from the queue.
    context.setPacketHandled(true);
  }
}
