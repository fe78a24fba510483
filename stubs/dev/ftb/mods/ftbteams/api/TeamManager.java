// Stand-in for FTB Teams (dev.ftb.mods.ftbteams.api.TeamManager): finds a player's team.
package dev.ftb.mods.ftbteams.api;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;

public interface TeamManager {
    Optional<Team> getTeamForPlayer(ServerPlayer player);
}
