// Stand-in for FTB Teams (dev.ftb.mods.ftbteams.api.event.TeamEvent): team lifecycle events.
package dev.ftb.mods.ftbteams.api.event;

import dev.architectury.event.Event;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.function.Consumer;

public class TeamEvent {
    public static final Event<Consumer<TeamCreatedEvent>> CREATED = new Event<>();
    public static final Event<Consumer<TeamEvent>> DELETED = new Event<>();
    private final Team team;

    public TeamEvent(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }
}
