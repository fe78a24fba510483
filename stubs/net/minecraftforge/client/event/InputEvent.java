// Stand-in for Forge 47 (net.minecraftforge.client.event.InputEvent): input events (attack/use/pick key pressed).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
    }
}
