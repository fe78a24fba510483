/*
 * Turns the client's cutscene state on or off and can hold the view at the carried yaw and pitch.
 * The four fields travel as two booleans then two floats, and handle passes the decoded record to
 * CutsceneClient.accept on the client's main thread.
 */
package com.pridatix.drstone.network;

import com.pridatix.drstone.client.CutsceneClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Запуск, остановка и состояние «в кадре».
 *
 * lockAngles управляет блокировкой взгляда отдельно от общего запуска.
 */
public record CutscenePacket(boolean active, boolean lockAngles, float yaw, float pitch) {

  public static CutscenePacket off() {
    return new CutscenePacket(false, false, 0f, 0f);
  }

  /** Кадр без блокировки взгляда. */
  public static CutscenePacket withPath() {
    return new CutscenePacket(true, false, 0f, 0f);
  }

  public static void encode(CutscenePacket msg, FriendlyByteBuf buf) {
    buf.writeBoolean(msg.active);
    buf.writeBoolean(msg.lockAngles);
    buf.writeFloat(msg.yaw);
    buf.writeFloat(msg.pitch);
  }

  public static CutscenePacket decode(FriendlyByteBuf buf) {
    // Java evaluates arguments left to right, so the reads follow the encode order. Swapping
    // fields on one side alone mixes them up.
    return new CutscenePacket(buf.readBoolean(), buf.readBoolean(), buf.readFloat(), buf.readFloat());
  }

  public static void handle(CutscenePacket msg, Supplier<NetworkEvent.Context> ctx) {
    NetworkEvent.Context context = ctx.get();
    context.enqueueWork(
        () -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CutsceneClient.accept(msg)));
    context.setPacketHandled(true);
  }
}
