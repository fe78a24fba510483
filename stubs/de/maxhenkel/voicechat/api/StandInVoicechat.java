// Stand-in for Simple Voice Chat's server side: loads plugins, keeps per-player connection state and fires microphone packets.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.Event;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;
import de.maxhenkel.voicechat.api.packets.StaticSoundPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public final class StandInVoicechat implements VoicechatServerApi, EventRegistration {
    private static final StandInVoicechat INSTANCE = new StandInVoicechat();
    private final Map<Class<?>, List<Consumer<Event>>> listeners = new HashMap<>();
    /** {connected, disabled} per player; absent means connected and enabled. */
    private final Map<UUID, boolean[]> states = new HashMap<>();
    @Nullable
    private MinecraftServer server;

    public static StandInVoicechat get() {
        return INSTANCE;
    }

    public void load(VoicechatPlugin plugin) {
        plugin.registerEvents(this);
    }

    public void setConnection(UUID player, boolean connected, boolean disabled) {
        states.put(player, new boolean[] {connected, disabled});
    }

    /** The player's client sends one microphone packet, as Simple Voice Chat's server receives it. */
    public void speak(net.minecraft.server.level.ServerPlayer player) {
        server = player.m_20194_();
        String name = player.m_36316_().getName();
        VoicechatConnection sender = connection(player);
        if (!sender.isConnected() || sender.isDisabled()) {
            System.out.println("[voice] " + name + " has no active voice connection");
            return;
        }
        MicrophonePacket packet = () -> new StaticSoundPacket() {
        };
        MicrophonePacketEvent event = new MicrophonePacketEvent() {
            private boolean cancelled;

            @Override
            public VoicechatConnection getSenderConnection() {
                return sender;
            }

            @Override
            public MicrophonePacket getPacket() {
                return packet;
            }

            @Override
            public VoicechatServerApi getVoicechat() {
                return StandInVoicechat.this;
            }

            @Override
            public boolean cancel() {
                cancelled = true;
                return true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
        listeners.getOrDefault(MicrophonePacketEvent.class, List.of()).forEach(listener -> listener.accept(event));
        // The stub only prints a line here, while Simple Voice Chat forwards the audio to the
        // players who should hear it unless a listener cancelled the event.
        if (!event.isCancelled()) {
            System.out.println("[voice] nearby players hear " + name);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void registerEvent(Class<T> eventClass, Consumer<T> onEvent) {
        listeners.computeIfAbsent(eventClass, c -> new ArrayList<>()).add((Consumer<Event>) onEvent);
    }

    @Override
    @Nullable
    public VoicechatConnection getConnectionOf(UUID playerId) {
        net.minecraft.server.level.ServerPlayer player = server == null ? null : server.m_6846_().m_11259_(playerId);
        return player == null ? null : connection(player);
    }

    @Override
    public void sendStaticSoundPacketTo(VoicechatConnection connection, StaticSoundPacket packet) {
        // Only the receiver's name is printed, while Simple Voice Chat sends the sound packet to
        // that player's client.
        net.minecraft.server.level.ServerPlayer receiver = (net.minecraft.server.level.ServerPlayer) connection.getPlayer().getPlayer();
        System.out.println("[voice] static sound -> " + receiver.m_36316_().getName());
    }

    private VoicechatConnection connection(net.minecraft.server.level.ServerPlayer player) {
        boolean[] state = states.getOrDefault(player.m_20148_(), new boolean[] {true, false});
        return new VoicechatConnection() {
            @Override
            public ServerPlayer getPlayer() {
                return () -> player;
            }

            @Override
            public boolean isConnected() {
                return state[0];
            }

            @Override
            public boolean isDisabled() {
                return state[1];
            }
        };
    }
}
