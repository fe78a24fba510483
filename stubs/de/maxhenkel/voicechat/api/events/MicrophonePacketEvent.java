// Stand-in for Simple Voice Chat (de.maxhenkel.voicechat.api.events.MicrophonePacketEvent): a player's microphone packet reached the server.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

import javax.annotation.Nullable;

public interface MicrophonePacketEvent extends Event {
    @Nullable
    VoicechatConnection getSenderConnection();

    MicrophonePacket getPacket();

    VoicechatServerApi getVoicechat();
}
