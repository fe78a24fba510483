// Stand-in for Forge 47 (net.minecraftforge.network.event.EventNetworkChannel): a raw payload channel with listeners.
package net.minecraftforge.network.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.network.NetworkEvent;

public class EventNetworkChannel {
    private final List<Consumer<NetworkEvent>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends NetworkEvent> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<NetworkEvent>) listener);
    }

    /** Hands an arriving payload to every listener. */
    public void deliver(NetworkEvent event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}
