// Stand-in for Forge 47 (net.minecraftforge.network.NetworkRegistry): creates channels; event channels can be looked up by name.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.event.EventNetworkChannel;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, EventNetworkChannel> EVENT_CHANNELS = new HashMap<>();

    private NetworkRegistry() {
    }

    /**
     * Versions are ignored here; Forge checks them when a peer connects.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        return new SimpleChannel(name);
    }

    public static EventNetworkChannel newEventChannel(ResourceLocation name, Supplier<String> networkVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        EventNetworkChannel channel = new EventNetworkChannel();
        // A repeated name replaces the channel; Forge rejects duplicate names.
        EVENT_CHANNELS.put(name, channel);
        return channel;
    }

    @Nullable
    public static EventNetworkChannel eventChannel(ResourceLocation name) {
        return EVENT_CHANNELS.get(name);
    }
}
