// Stand-in for Simple Voice Chat (de.maxhenkel.voicechat.api.packets.StaticSoundPacket): audio played without position.
package de.maxhenkel.voicechat.api.packets;

public interface StaticSoundPacket {
}
