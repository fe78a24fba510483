/*
 * Message that asks the client for a gradual fade, carrying tick length, target value and colour,
 * with of copying all three from a FadeStep. The fields go on the wire as ticks, then the float
 * target, then the int colour, and decode reads them back in that order.
 */
package com.pridatix.drstone.network;

import com.pridatix.drstone.client.CutsceneClient;
import com.pridatix.drstone.cutscene.FadeStep;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Постепенное затемнение вместо мгновенного: длительность, целевое
 * значение и цвет.
 */
public record CutsceneFadePacket(int ticks, float to, int color) {

  public static CutsceneFadePacket of(FadeStep step) {
    return new CutsceneFadePacket(step.ticks(), step.to(), step.color());
  }

  public static void encode(CutsceneFadePacket msg, FriendlyByteBuf buf) {
    buf.m_130130_(msg.ticks);
    buf.writeFloat(msg.to);
    buf.writeInt(msg.color);
  }

  public static CutsceneFadePacket decode(FriendlyByteBuf buf) {
    return new CutsceneFadePacket(buf.m_130242_(), buf.readFloat(), buf.readInt());
  }

  public static void handle(CutsceneFadePacket msg, Supplier<NetworkEvent.Context> ctx) {
    NetworkEvent.Context context = ctx.get();
    context.enqueueWork(
        () -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CutsceneClient.fade(msg)));
    context.setPacketHandled(true);
  }
}
