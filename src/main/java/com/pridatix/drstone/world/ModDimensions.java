/*
 * Holds the mod's two dimension keys and the hub spawn position and yaw.
 */
package com.pridatix.drstone.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** Константы измерений модпака. */
public final class ModDimensions {

    public static final ResourceKey<Level> HUB = key("hub");
    public static final ResourceKey<Level> ARENA = key("arena");

    /** Точка спавна хаба. */
    public static final BlockPos HUB_SPAWN = new BlockPos(0, 5, 0);

    /** Поворот взгляда в хабе. */
    public static final float HUB_YAW = 180f;

    private ModDimensions() {
    }

    private static ResourceKey<Level> key(String path) {
        // Builds the key in the Registries.f_256858_ registry, using the drstone namespace and the
        // given path.
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("drstone", path));
    }
}
