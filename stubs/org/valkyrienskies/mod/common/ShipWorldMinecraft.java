// Stand-in for Valkyrien Skies' client mixin: a Minecraft that implements IShipObjectWorldClientCreator and holds at most one
// ship world, created when the client joins a server (after the other LoggingIn listeners) and left behind on leaving.
package org.valkyrienskies.mod.common;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

public class ShipWorldMinecraft extends Minecraft implements IShipObjectWorldClientCreator {
    private boolean shipWorld;

    public ShipWorldMinecraft() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, ClientPlayerNetworkEvent.LoggingIn.class,
                event -> createShipObjectWorldClient());
    }

    @Override
    public void createShipObjectWorldClient() {
        shipWorld = true;
    }

    @Override
    public void deleteShipObjectWorldClient() {
        if (!shipWorld) {
            throw new IllegalStateException("No ship object world client to delete");
        }
        shipWorld = false;
        System.out.println("[vs] ship world dropped");
    }
}
