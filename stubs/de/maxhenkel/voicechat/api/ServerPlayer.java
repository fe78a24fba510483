// Stand-in for Simple Voice Chat (de.maxhenkel.voicechat.api.ServerPlayer): API wrapper around a Minecraft server player.
package de.maxhenkel.voicechat.api;

@FunctionalInterface
public interface ServerPlayer {
    /** The wrapped net.minecraft.server.level.ServerPlayer. */
    Object getPlayer();
}
