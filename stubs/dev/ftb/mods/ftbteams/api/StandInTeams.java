// Stand-in for FTB Teams' team manager: each player has a player team; parties are created and deleted by their owner.
package dev.ftb.mods.ftbteams.api;

import dev.ftb.mods.ftbteams.api.event.TeamCreatedEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class StandInTeams implements TeamManager {
    private static final StandInTeams INSTANCE = new StandInTeams();
    /** Party by owner UUID. */
    private final Map<UUID, Team> parties = new HashMap<>();
    private int created;

    public static StandInTeams get() {
        return INSTANCE;
    }

    /** Creates a party owned by the player and fires TeamEvent.CREATED; null when the player already owns one. */
    @Nullable
    public Team createParty(ServerPlayer owner) {
        UUID ownerId = owner.m_20148_();
        if (parties.containsKey(ownerId)) {
            return null;
        }
        Team party = team(UUID.nameUUIDFromBytes(("party:" + ownerId + ":" + created++).getBytes()), ownerId, owner.f_8924_, true);
        parties.put(ownerId, party);
        TeamCreatedEvent event = new TeamCreatedEvent(party, owner, ownerId);
        for (Consumer<TeamCreatedEvent> listener : TeamEvent.CREATED.listeners()) {
            listener.accept(event);
        }
        return party;
    }

    /** Disbands the party of the owner (online or not) and fires TeamEvent.DELETED; null when the owner has none. */
    @Nullable
    public Team deleteParty(UUID owner) {
        Team party = parties.remove(owner);
        if (party != null) {
            TeamEvent event = new TeamEvent(party);
            for (Consumer<TeamEvent> listener : TeamEvent.DELETED.listeners()) {
                listener.accept(event);
            }
        }
        return party;
    }

    @Override
    public Optional<Team> getTeamForPlayer(ServerPlayer player) {
        UUID id = player.m_20148_();
        Team party = parties.get(id);
        return Optional.of(party != null ? party : team(id, id, player.f_8924_, false));
    }

    private static Team team(UUID id, UUID owner, MinecraftServer server, boolean party) {
        return new Team() {
            @Override
            public UUID getId() {
                return id;
            }

            @Override
            public boolean isPartyTeam() {
                return party;
            }

            @Override
            public Collection<ServerPlayer> getOnlineMembers() {
                ServerPlayer member = server.m_6846_().m_11259_(owner);
                return member == null ? List.of() : List.of(member);
            }

            @Override
            public UUID getOwner() {
                return owner;
            }

            @Override
            public String toString() {
                return (party ? "party " : "player team ") + id;
            }
        };
    }
}
