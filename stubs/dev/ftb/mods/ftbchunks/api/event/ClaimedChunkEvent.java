// Stand-in for FTB Chunks (dev.ftb.mods.ftbchunks.api.event.ClaimedChunkEvent): claim events.
package dev.ftb.mods.ftbchunks.api.event;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.Event;
import dev.ftb.mods.ftbchunks.api.ClaimResult;
import dev.ftb.mods.ftbchunks.api.ClaimedChunk;

import net.minecraft.commands.CommandSourceStack;

public interface ClaimedChunkEvent {
    /**
     * Plain list here, not built by Architectury's event factory.
     */
    Event<Before> BEFORE_CLAIM = new Event<>();

    @FunctionalInterface
    interface Before {
        CompoundEventResult<ClaimResult> before(CommandSourceStack source, ClaimedChunk chunk);
    }
}
