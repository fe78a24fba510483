/*
 * Simple Voice Chat plugin that reroutes the voice of a player holding the telephone. Each
 * microphone packet from a holder is cancelled for normal delivery. It is then sent as a static
 * sound packet to every other online player who also holds a telephone and has a connected,
 * enabled voice connection. Holding is checked again on every packet, so putting the item away
 * restores normal voice at once.
 */
package com.pridatix.drstone.telephone;

import com.pridatix.drstone.registry.ModItems;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Связь поверх Simple Voice Chat: голос того, кто держит телефон,
 * не идёт окружающим, а передаётся всем остальным игрокам
 * с телефоном в руке.
 */
@ForgeVoicechatPlugin
public final class TelephoneVoicechatPlugin implements VoicechatPlugin {

    @Override
    public String getPluginId() {
        return "drstone_telephone";
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        registration.registerEvent(MicrophonePacketEvent.class, this::onMicrophone);
    }

    private void onMicrophone(MicrophonePacketEvent event) {
        VoicechatConnection senderConnection = event.getSenderConnection();
        // A packet with no sender connection, a sender whose player is not a ServerPlayer, or a
        // sender not holding the item goes through the normal voice path untouched.
        if (senderConnection == null
                || !(senderConnection.getPlayer().getPlayer() instanceof ServerPlayer sender)
                || !holdsTelephone(sender)) {
            return;
        }

        MinecraftServer server = sender.m_20194_();
        if (server == null) {
            return;
        }

        // Cancelling happens before any receiver is found, so a holder with no other holders
        // online is heard by nobody.
        event.cancel();
        VoicechatServerApi api = event.getVoicechat();
        for (ServerPlayer receiver : server.m_6846_().m_11314_()) {
            // Players are compared by m_20148_() so the sender never hears their own voice.
            if (receiver.m_20148_().equals(sender.m_20148_()) || !holdsTelephone(receiver)) {
                continue;
            }
            VoicechatConnection receiverConnection = api.getConnectionOf(receiver.m_20148_());
            // Players without voice chat, disconnected or disabled, are skipped instead of failing
            // the loop.
            if (receiverConnection == null
                    || !receiverConnection.isConnected()
                    || receiverConnection.isDisabled()) {
                continue;
            }
            // Static-пакет: звук без позиции, слышен независимо от расстояния.
            api.sendStaticSoundPacketTo(
                    receiverConnection, event.getPacket().toStaticSoundPacket());
        }
    }

    private static boolean holdsTelephone(ServerPlayer player) {
        // Either of the two held stacks counts.
        return player.m_21205_().m_150930_(ModItems.TELEPHONE.get())
                || player.m_21206_().m_150930_(ModItems.TELEPHONE.get());
    }
}
