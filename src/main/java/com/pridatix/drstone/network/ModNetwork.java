/*
 * Creates the mod's clientbound SimpleChannel, registers its messages and sends one to a single
 * player. register must run before toPlayer is used. It first sets up the proxy channel through
 * ProxyRouting, then gives each packet class an id.
 */
package com.pridatix.drstone.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Канал между сервером и клиентом.
 */
public final class ModNetwork {

  private static final String PROTOCOL = "2";

  /**
   * Client and server accept each other only when both report exactly "2".
   */
  public static final SimpleChannel CHANNEL =
      NetworkRegistry.newSimpleChannel(
          new ResourceLocation("drstone", "main"),
          () -> PROTOCOL,
          PROTOCOL::equals,
          PROTOCOL::equals);

  private ModNetwork() {}

  public static void register() {
    ProxyRouting.register();

    // Ids follow call order, from CutscenePacket 0 through CountdownPacket 4. Reordering changes
    // every later id while the version string stays the same.
    int id = 0;
    CHANNEL.registerMessage(id++, CutscenePacket.class,
        CutscenePacket::encode, CutscenePacket::decode, CutscenePacket::handle,
        Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    CHANNEL.registerMessage(id++, CutsceneFadePacket.class,
        CutsceneFadePacket::encode, CutsceneFadePacket::decode, CutsceneFadePacket::handle,
        Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    CHANNEL.registerMessage(id++, CutsceneTitlePacket.class,
        CutsceneTitlePacket::encode, CutsceneTitlePacket::decode, CutsceneTitlePacket::handle,
        Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    CHANNEL.registerMessage(id++, CutsceneShaderPacket.class,
        CutsceneShaderPacket::encode, CutsceneShaderPacket::decode, CutsceneShaderPacket::handle,
        Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    CHANNEL.registerMessage(id++, CountdownPacket.class,
        CountdownPacket::encode, CountdownPacket::decode, CountdownPacket::handle,
        Optional.of(NetworkDirection.PLAY_TO_CLIENT));
  }

  public static void toPlayer(ServerPlayer player, Object message) {
    // PacketDistributor.PLAYER sends only to this player's connection.
    CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
  }
}
