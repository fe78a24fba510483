// Stand-in for FTB Teams (dev.ftb.mods.ftbteams.api.event.TeamCreatedEvent): a team was created by a player.
package dev.ftb.mods.ftbteams.api.event;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class TeamCreatedEvent extends TeamEvent {
    @Nullable
    private final ServerPlayer creator;
    private final UUID creatorId;

    public TeamCreatedEvent(Team team, @Nullable ServerPlayer creator, UUID creatorId) {
        super(team);
        this.creator = creator;
        this.creatorId = creatorId;
    }

    @Nullable
    public ServerPlayer getCreator() {
        return creator;
    }

    public UUID getCreatorId() {
        return creatorId;
    }
}
