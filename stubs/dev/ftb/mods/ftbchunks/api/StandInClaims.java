// Stand-in for FTB Chunks' claim command path: asks the BEFORE_CLAIM listeners whether a chunk may be claimed.
package dev.ftb.mods.ftbchunks.api;

import dev.architectury.event.CompoundEventResult;
import dev.ftb.mods.ftbchunks.api.event.ClaimedChunkEvent;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class StandInClaims {
    private StandInClaims() {
    }

    /** Returns the refusing listener's problem key, or null when the claim may go ahead. */
    @Nullable
    public static String attempt(CommandSourceStack source, ResourceKey<Level> dimension, int chunkX, int chunkZ) {
        ChunkDimPos pos = new ChunkDimPos(dimension, chunkX, chunkZ);
        for (ClaimedChunkEvent.Before listener : ClaimedChunkEvent.BEFORE_CLAIM.listeners()) {
            CompoundEventResult<ClaimResult> result = listener.before(source, () -> pos);
            if (result.isInterrupted()) {
                return result.object().getResultId();
            }
        }
        return null;
    }
}
