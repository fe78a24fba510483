// Stand-in for Simple Voice Chat (de.maxhenkel.voicechat.api.VoicechatServerApi): server-side voice API.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.packets.StaticSoundPacket;

import java.util.UUID;

import javax.annotation.Nullable;

public interface VoicechatServerApi {
    @Nullable
    VoicechatConnection getConnectionOf(UUID playerId);

    void sendStaticSoundPacketTo(VoicechatConnection connection, StaticSoundPacket packet);
}
