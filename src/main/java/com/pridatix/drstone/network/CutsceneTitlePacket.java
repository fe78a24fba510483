/*
 * Cutscene caption message with speaker, text and display time in ticks, sent as two components
 * and an int. Both components are read the same way, so only the order shared by encode and decode
 * keeps speaker and text apart. handle hands the record to CutsceneClient.title on the client's
 * main thread.
 */
package com.pridatix.drstone.network;

import com.pridatix.drstone.client.CutsceneClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Титр катсцены: говорящий, текст и длительность в тиках.
 */
public record CutsceneTitlePacket(Component speaker, Component text, int ticks) {

  public static void encode(CutsceneTitlePacket msg, FriendlyByteBuf buf) {
    buf.m_130083_(msg.speaker);
    buf.m_130083_(msg.text);
    buf.m_130130_(msg.ticks);
  }

  public static CutsceneTitlePacket decode(FriendlyByteBuf buf) {
    return new CutsceneTitlePacket(buf.m_130238_(), buf.m_130238_(), buf.m_130242_());
  }

  public static void handle(CutsceneTitlePacket msg, Supplier<NetworkEvent.Context> ctx) {
    NetworkEvent.Context context = ctx.get();
    context.enqueueWork(
        () -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CutsceneClient.title(msg)));
    context.setPacketHandled(true);
  }
}
