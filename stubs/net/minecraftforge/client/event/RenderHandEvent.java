// Stand-in for Forge 47 (net.minecraftforge.client.event.RenderHandEvent): the first-person hand is about to be drawn.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class RenderHandEvent extends Event {
}
