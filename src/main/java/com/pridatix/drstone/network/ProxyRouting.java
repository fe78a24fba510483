package com.pridatix.drstone.network;

import com.pridatix.drstone.DrStone;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.event.EventNetworkChannel;

/**
 * Перевод игрока на другой сервер сети через прокси по каналу
 * {@code bungeecord:main}.
 */
public final class ProxyRouting {

  /** Канал сообщений прокси. */
  public static final ResourceLocation CHANNEL = new ResourceLocation("bungeecord", "main");

  /**
   * Proxy subchannel names, matched exactly including case.
   */
  private static final String SUB_CONNECT = "Connect";
  private static final String SUB_GET_SERVER = "GetServer";

  /** Имя текущего сервера из сети; пусто, пока прокси не ответила. */
  @Nullable private static String currentServer;

  private ProxyRouting() {}

  /** Регистрирует канал прокси с любой версией и обработчик входящих сообщений. */
  public static void register() {
    // Both predicates accept any version, so this channel never blocks a connection.
    EventNetworkChannel channel =
        NetworkRegistry.newEventChannel(
            CHANNEL,
            () -> "1",
            version -> true,
            version -> true);
    channel.addListener(
        event -> {
          FriendlyByteBuf payload = event.getPayload();
          if (payload != null) {
            onProxyMessage(payload);
          }
          // Marked handled even when the payload is empty or unrecognised.
          event.getSource().get().setPacketHandled(true);
        });
  }

  /** Где мы сейчас. Empty — ответа от прокси ещё не пришло. */
  public static Optional<String> currentServer() {
    return Optional.ofNullable(currentServer);
  }

  /**
   * Попросить перевести игрока на другой сервер сети.
   *
   * Возвращает false, если этот сервер и есть текущий.
   */
  public static boolean connect(ServerPlayer player, String server) {
    // Before the proxy has replied, currentServer is null and this check never matches, so the
    // request is always sent.
    if (server.equals(currentServer)) {
      return false;
    }
    send(player, connectPayload(server));
    DrStone.LOGGER.info("Прокси попрошена перевести {} на {}", player.m_36316_().getName(), server);
    return true;
  }

  /**
   * Спросить у прокси, как называется этот бэкенд, если имя ещё не известно.
   *
   * Ответ заодно показывает, что канал работает.
   */
  public static void askCurrentServer(ServerPlayer player) {
    if (currentServer != null) {
      return;
    }
    // Proxy messages travel on a player's connection, so at least one online player is needed to
    // ask.
    send(player, subchannelPayload(SUB_GET_SERVER));
  }

  static byte[] connectPayload(String server) {
    return payload(SUB_CONNECT, server);
  }

  static byte[] subchannelPayload(String subchannel) {
    return payload(subchannel);
  }

  /**
   * Each part is written with writeUTF: a 2-byte length, then modified UTF-8. "Connect" takes 9
   * bytes.
   */
  private static byte[] payload(String... parts) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (DataOutputStream out = new DataOutputStream(bytes)) {
      for (String part : parts) {
        out.writeUTF(part);
      }
    } catch (IOException impossible) {
      /* ByteArrayOutputStream не умеет падать. */
      throw new UncheckedIOException(impossible);
    }
    return bytes.toByteArray();
  }

  /** Разбирает ответ на {@code GetServer}; прочее игнорируется. */
  static Optional<String> parseGetServer(byte[] bytes) {
    try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
      // The first string names the subchannel. Replies to any other subchannel give empty.
      if (!SUB_GET_SERVER.equals(in.readUTF())) {
        return Optional.empty();
      }
      return Optional.of(in.readUTF());
    } catch (IOException malformed) {
      return Optional.empty();
    }
  }

  private static void onProxyMessage(FriendlyByteBuf payload) {
    // Reads every remaining byte, which moves the buffer's reader index.
    byte[] bytes = new byte[payload.readableBytes()];
    payload.readBytes(bytes);
    parseGetServer(bytes).ifPresent(name -> {
      currentServer = name;
      DrStone.LOGGER.info("Прокси отвечает: этот бэкенд называется {}. Значит канал bungeecord:main работает и маршрутизация возможна", name);
    });
  }

  private static void send(ServerPlayer player, byte[] bytes) {
    FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
    player.f_8906_.m_9829_(new ClientboundCustomPayloadPacket(CHANNEL, buf));
  }
}
