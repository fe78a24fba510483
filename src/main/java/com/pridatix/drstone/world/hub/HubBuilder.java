/*
 * Places the hub shelter in the hub dimension once per world and reports how it was placed. build
 * looks up the hub level, then consults HubState so that a finished shelter is skipped on later
 * starts. It places the data pack's structure template if one exists and otherwise paints
 * HubBlueprint cell by cell. onServerStarted runs build without forcing and turns the returned
 * Result into a log line at a matching level.
 */
package com.pridatix.drstone.world.hub;

import com.pridatix.drstone.DrStone;
import com.pridatix.drstone.world.ModDimensions;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.event.server.ServerStartedEvent;

/**
 * Places the hub shelter.
 *
 * <p>The structure template at {@code data/drstone/structures/hub.nbt} is
 * placed when the data pack has one, at the position
 * {@link #originByConvention} gives; otherwise the built-in
 * {@link HubBlueprint} is painted.
 */
public final class HubBuilder {

    /** Data-Pack structure id: {@code data/drstone/structures/hub.nbt}. */
    public static final ResourceLocation TEMPLATE =
            new ResourceLocation("drstone", "hub");

    /** Flags for every block we place: send to clients, skip neighbour shape updates. */
    private static final int PLACE_FLAGS = 18;

    private HubBuilder() {
    }

    /** What actually happened. */
    public enum Result {
        FROM_TEMPLATE,
        FROM_BLUEPRINT,
        ALREADY_BUILT,
        /**
         * Returned before HubState is read, so nothing is recorded and the next start tries again.
         */
        NO_DIMENSION
    }

    /** Builds the shelter once the server has started and logs the outcome. */
    public static void onServerStarted(ServerStartedEvent event) {
        Result result = build(event.getServer(), false);
        switch (result) {
            case FROM_TEMPLATE -> DrStone.LOGGER.info(
                    "Хаб поставлен из структуры {}", TEMPLATE);
            case FROM_BLUEPRINT -> DrStone.LOGGER.info(
                    "Хаб построен по вшитому чертежу: структуры {} в паке нет",
                    TEMPLATE);
            case ALREADY_BUILT -> DrStone.LOGGER.debug("Хаб уже стоит");
            case NO_DIMENSION -> DrStone.LOGGER.warn(
                    "Измерения {} нет — хаб не построен. Датапак мода не загрузился?",
                    ModDimensions.HUB.m_135782_());
        }
    }

    /**
     * Builds the shelter if it has not been built yet.
     *
     * @param force place it even when {@link HubState} says it is there
     */
    public static Result build(MinecraftServer server, boolean force) {
        ServerLevel hub = server.m_129880_(ModDimensions.HUB);
        if (hub == null) {
            // The dimension comes from the mod's data pack.
            return Result.NO_DIMENSION;
        }

        HubState state = HubState.get(hub);
        // With force set, the shelter is placed again on top of whatever already stands there.
        if (state.isBuilt() && !force) {
            return Result.ALREADY_BUILT;
        }

        Optional<StructureTemplate> template =
                server.m_236738_().m_230407_(TEMPLATE);

        // The template always wins when present; the blueprint is only the fallback. markBuilt
        // runs only after placement returns, so if placing throws, the flag stays unset and the
        // next start retries.
        Result result = template.isPresent()
                ? placeTemplate(hub, template.get())
                : placeBlueprint(hub);

        // Record the build so later starts skip it.
        state.markBuilt();
        return result;
    }

    private static Result placeTemplate(ServerLevel hub, StructureTemplate template) {
        // The template's own size decides the origin, so a template of any footprint is centred on
        // HUB_SPAWN.
        BlockPos origin = originByConvention(template.m_163801_());
        template.m_230328_(hub, origin, origin, new StructurePlaceSettings(),
                hub.m_213780_(), PLACE_FLAGS);
        return Result.FROM_TEMPLATE;
    }

    private static Result placeBlueprint(ServerLevel hub) {
        // The origin is derived from HUB_SPAWN and HubBlueprint.SPAWN, and each blueprint offset
        // is added to it before the block is set.
        BlockPos origin = ModDimensions.HUB_SPAWN.m_121996_(HubBlueprint.SPAWN);
        HubBlueprint.paint((x, y, z, block) ->
                hub.m_7731_(origin.m_7918_(x, y, z), block, PLACE_FLAGS));
        return Result.FROM_BLUEPRINT;
    }

    /**
     * Places the envelope so that its horizontal centre sits above
     * {@link ModDimensions#HUB_SPAWN}, with the floor one block below the
     * player's feet.
     */
    private static BlockPos originByConvention(Vec3i size) {
        BlockPos spawn = ModDimensions.HUB_SPAWN;
        // With a 31 by 7 by 31 template and a spawn at (100, 64, -20), this gives (100 - 15, 63,
        // -20 - 15) = (85, 63, -35). With an even width of 30, integer division also gives 15, so
        // the spawn column lands on index 15 of 0 to 29.
        return new BlockPos(
                spawn.m_123341_() - size.m_123341_() / 2,
                spawn.m_123342_() - 1,
                spawn.m_123343_() - size.m_123343_() / 2);
    }
}
