/*
 * Carries one shader ResourceLocation for CutsceneClient: decode must read exactly what encode
 * writes, and handle applies it on the client.
 */
package com.pridatix.drstone.network;

import com.pridatix.drstone.client.CutsceneClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Постэффект катсцены: id шейдера, который клиент загружает на время сцены.
 */
public record CutsceneShaderPacket(ResourceLocation effect) {

  public static void encode(CutsceneShaderPacket msg, FriendlyByteBuf buf) {
    buf.m_130085_(msg.effect);
  }

  public static CutsceneShaderPacket decode(FriendlyByteBuf buf) {
    return new CutsceneShaderPacket(buf.m_130281_());
  }

  public static void handle(CutsceneShaderPacket msg, Supplier<NetworkEvent.Context> ctx) {
    NetworkEvent.Context context = ctx.get();
    // enqueueWork moves the call off the network thread onto the main thread; on a dedicated
    // server DistExecutor skips it, yet the packet is still marked handled.
    context.enqueueWork(
        () -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CutsceneClient.shader(msg)));
    context.setPacketHandled(true);
  }
}
