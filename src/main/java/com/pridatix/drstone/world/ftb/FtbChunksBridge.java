package com.pridatix.drstone.world.ftb;

import com.pridatix.drstone.world.LandStatus;
import com.pridatix.drstone.world.Squads;
import com.pridatix.drstone.world.Worlds;

import dev.architectury.event.CompoundEventResult;
import dev.ftb.mods.ftbchunks.api.ClaimResult;
import dev.ftb.mods.ftbchunks.api.event.ClaimedChunkEvent;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/**
 * Не даёт игрокам без прав оператора клеймить в FTB Chunks чужую или зарезервированную землю.
 *
 * <p>Статус земли берётся из {@link Worlds#provider()} для сквада игрока.
 */
public final class FtbChunksBridge {

    private FtbChunksBridge() {}

    /** Подписывает проверку на {@code BEFORE_CLAIM}. */
    public static void subscribe() {
        ClaimedChunkEvent.BEFORE_CLAIM.register((ClaimedChunkEvent.Before) (source, chunk) -> {
            ServerPlayer player = source.m_230896_();
            // Без игрока или с правами уровня 2 клейм не ограничиваем.
            if (player == null || source.m_6761_(2)) {
                return CompoundEventResult.pass();
            }

            ChunkDimPos pos = chunk.getPos();
            // Статус чанка определяется по его центру.
            BlockPos inside = new BlockPos(pos.x() * 16 + 8, 0, pos.z() * 16 + 8);
            LandStatus status = Worlds.provider()
                    .statusAt(player.f_8924_, Squads.of(player), pos.dimension(), inside);

            // The switch has no default, so every LandStatus constant must be listed here for it
            // to compile.
            return switch (status) {
                case NEUTRAL, OWN -> CompoundEventResult.pass();
                // Ключи перевода, а не готовый текст.
                case FOREIGN -> CompoundEventResult.interruptFalse(
                    ClaimResult.customProblem("message.drstone.claim.foreign"));
                case RESERVED -> CompoundEventResult.interruptFalse(
                    ClaimResult.customProblem("message.drstone.claim.reserved"));
            };
        });
    }
}
