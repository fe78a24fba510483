/*
 * Moves players into the hub dimension on login and on respawn, but only when this instance's role
 * is hub. Both handlers leave players who are already in the hub dimension alone and pass everyone
 * else to place. place teleports them to HUB_SPAWN, or logs an error and leaves them where they
 * are when the dimension is missing.
 */
package com.pridatix.drstone.world.hub;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.InstanceRole;
import com.pridatix.drstone.world.ModDimensions;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Seats an arriving player in the shelter instead of wherever fate dropped them. */
public final class HubLanding {

    private HubLanding() {
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!InstanceRole.isHub()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // One that is already in the hub keeps their saved position.
        if (ModDimensions.HUB.equals(player.m_9236_().m_46472_())) {
            return;
        }
        place(player);
    }

    /** Sends a player who respawns outside the hub back into it. */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!InstanceRole.isHub()) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player
                && !ModDimensions.HUB.equals(player.m_9236_().m_46472_())) {
            place(player);
        }
    }

    /**
     * Adds 0.5 to x and z so the player stands in the middle of the HUB_SPAWN block rather than on
     * its corner; a spawn at x = 10 puts them at 10.5. The y coordinate is used as is, and the yaw
     * is fixed at HUB_YAW.
     */
    private static void place(ServerPlayer player) {
        ServerLevel hub = player.f_8924_.m_129880_(ModDimensions.HUB);
        if (hub == null) {
            DrStone.LOGGER.error(
                    "Роль инстанса hub, но измерения {} нет — {} остаётся в оверворлде. "
                            + "Датапак мода не загрузился?",
                    ModDimensions.HUB.m_135782_(), player.m_36316_().getName());
            return;
        }
        // Facing north.
        player.m_8999_(hub,
                ModDimensions.HUB_SPAWN.m_123341_() + 0.5,
                ModDimensions.HUB_SPAWN.m_123342_(),
                ModDimensions.HUB_SPAWN.m_123343_() + 0.5,
                ModDimensions.HUB_YAW, player.m_146909_());
    }
}
