// Stand-in for Architectury (dev.architectury.event.Event): a list of listeners that the firing side walks.
package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The registered listeners in registration order (the firing side calls each). */
    public List<T> listeners() {
        return listeners;
    }
}
