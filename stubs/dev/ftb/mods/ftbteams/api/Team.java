// Stand-in for FTB Teams (dev.ftb.mods.ftbteams.api.Team): a player's own team or a party.
package dev.ftb.mods.ftbteams.api;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public interface Team {
    UUID getId();

    default boolean isPartyTeam() {
        return false;
    }

    Collection<ServerPlayer> getOnlineMembers();

    UUID getOwner();
}
