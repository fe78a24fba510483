// Stand-in for Simple Voice Chat (de.maxhenkel.voicechat.api.events.Event): base of voice chat events.
package de.maxhenkel.voicechat.api.events;

public interface Event {
    /** Cancels the event; returns whether it could be cancelled. */
    boolean cancel();

    boolean isCancelled();
}
