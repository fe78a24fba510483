package com.pridatix.drstone.world;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.InstanceRole;
import com.pridatix.drstone.world.ftb.FtbChunksBridge;
import com.pridatix.drstone.world.ftb.FtbTeamsBridge;
import com.pridatix.drstone.world.shard.PlayerSquads;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

/**
 * Чей отряд этот игрок.
 */
public final class Squads {

	private static final String FTB_TEAMS = "ftbteams";
	private static final String FTB_CHUNKS = "ftbchunks";

	private static boolean ftbTeams = false;

	private Squads() {
	}

	/** Проверяет наличие FTB-модов и подписывает мосты к ним. */
	public static void init() {
		// Checked once at startup; squad lookups later rely on this cached flag.
		ftbTeams = ModList.get().isLoaded(FTB_TEAMS);
		if (ftbTeams) {
			FtbTeamsBridge.subscribe();
			DrStone.LOGGER.info("FTB Teams найден: отряд = команда игрока");
		} else {
			DrStone.LOGGER.info("FTB Teams нет: каждый игрок сам себе отряд");
		}

		if (ModList.get().isLoaded(FTB_CHUNKS)) {
			FtbChunksBridge.subscribe();
			DrStone.LOGGER.info("FTB Chunks найден: клеймы в чужих регионах запрещены");
		}
	}

	/**
	 * Чей отряд. На хабе берётся из {@link PlayerSquads}, иначе из команды игрока,
	 * которая затем публикуется в {@link PlayerSquads}. Без команды отряд — сам игрок.
	 */
	public static SquadId of(ServerPlayer player) {
		// The hub only reads published squads and falls back to the player's own UUID when none is
		// known.
		if (InstanceRole.isHub()) {
			return PlayerSquads.of(player.f_8924_, player.m_20148_())
				.orElseGet(() -> new SquadId(player.m_20148_()));
		}

		SquadId squad = fromTeams(player);
		// Every non-hub lookup republishes, so the hub sees team changes after the player's next
		// lookup.
		PlayerSquads.publish(player.f_8924_, player.m_20148_(), squad);
		return squad;
	}

	private static SquadId fromTeams(ServerPlayer player) {
		if (ftbTeams) {
			SquadId team = FtbTeamsBridge.squadOf(player);
			if (team != null) {
				return team;
			}
		}
		return new SquadId(player.m_20148_());
	}
}
