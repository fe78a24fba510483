// Stand-in for Minecraft 1.20.1 (net.minecraft.network.protocol.game.ClientboundSoundPacket): play a sound at a position.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Keeps the values only to print them through toString, while Minecraft's packet also writes them
 * to a buffer and exposes getters.
 */
public class ClientboundSoundPacket implements Packet<ClientGamePacketListener> {
    private final Holder<SoundEvent> sound;
    private final SoundSource source;
    private final double x;
    private final double y;
    private final double z;
    private final float volume;
    private final float pitch;
    private final long seed;

    public ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
                                  float volume, float pitch, long seed) {
        this.sound = sound;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
        this.seed = seed;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "sound %s %s at (%.1f, %.1f, %.1f) volume %.1f pitch %.1f seed %d",
                sound.m_203334_(), source.name().toLowerCase(java.util.Locale.ROOT), x, y, z, volume, pitch, seed);
    }
}
