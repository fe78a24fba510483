package com.pridatix.drstone.world.ftb;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.world.SquadId;
import com.pridatix.drstone.world.SquadRegions;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.event.TeamCreatedEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

/**
 * Переносит регион сквада вслед за командами FTB Teams.
 *
 * <ul>
 *   <li><b>Создание партии</b> — регион личной команды создателя переходит к партии.</li>
 *   <li><b>Роспуск партии</b> — регион партии возвращается её владельцу, если тот в сети.</li>
 * </ul>
 */
public final class FtbTeamsBridge {

    private FtbTeamsBridge() {}

    /** Текущий сквад игрока по FTB Teams либо {@code null} — если менеджер не загружен или команды нет. */
    @Nullable
    public static SquadId squadOf(ServerPlayer player) {
        if (!FTBTeamsAPI.api().isManagerLoaded()) return null;
        Optional<Team> team = FTBTeamsAPI.api().getManager().getTeamForPlayer(player);
        return team.map(t -> new SquadId(t.getId())).orElse(null);
    }

    /** Подписывает слушатели создания и удаления команд. */
    public static void subscribe() {
        TeamEvent.CREATED.register((TeamCreatedEvent event) -> {
            Team party = event.getTeam();
            ServerPlayer creator = event.getCreator();
            // Интересны только партии, созданные игроком.
            if (!party.isPartyTeam() || creator == null) return;
            move(
                    creator,
                    new SquadId(event.getCreatorId()),
                    new SquadId(party.getId()),
                    "объединение в партию");
        });

        TeamEvent.DELETED.register((TeamEvent event) -> {
            Team party = event.getTeam();
            if (!party.isPartyTeam()) return;

            // Регион возвращается владельцу, только если он среди участников в сети.
            ServerPlayer owner = party.getOnlineMembers().stream()
                    .filter(p -> p.m_20148_().equals(party.getOwner()))
                    .findFirst()
                    .orElse(null);
            if (owner == null) {
                DrStone.LOGGER.warn(
                        "Партия {} распущена без владельца в сети — регион остался за ней",
                        party.getId());
                return;
            }
            // The region goes back to the squad keyed by the owner's id, the personal team id.
            move(owner, new SquadId(party.getId()), new SquadId(party.getOwner()), "роспуск партии");
        });
    }

    private static void move(ServerPlayer anyMember, SquadId from, SquadId to, String why) {
        SquadRegions regions = SquadRegions.get(anyMember.f_8924_);
        // This check makes the method do nothing when the source has no region, so only a real
        // transfer attempt is logged.
        if (!regions.hasRegion(from)) return; // у исходного сквада нет региона — переносить нечего
        // A false result from transfer is logged as the receiver already owning a region, and the
        // source keeps its region.
        if (regions.transfer(from, to)) {
            DrStone.LOGGER.info(
                "Регион переписан с {} на {} ({})",
                new Object[] { from, to, why }
            );
        } else {
            DrStone.LOGGER.warn(
                "Регион с {} на {} не переписан ({}): у получателя уже есть свой",
                new Object[] { from, to, why }
            );
        }
    }
}
