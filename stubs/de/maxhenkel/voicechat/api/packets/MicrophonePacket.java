// Stand-in for Simple Voice Chat (de.maxhenkel.voicechat.api.packets.MicrophonePacket): audio from a player's microphone.
package de.maxhenkel.voicechat.api.packets;

@FunctionalInterface
public interface MicrophonePacket {
    StaticSoundPacket toStaticSoundPacket();
}
