// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.LevelStorageSource): access to a world folder.
package net.minecraft.world.level.storage;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class LevelStorageSource {
    public static class LevelStorageAccess {
        private final Path worldFolder;

        public LevelStorageAccess(Path worldFolder) {
            this.worldFolder = worldFolder;
        }

        /** world/ for the overworld, world/dimensions/<ns>/<path>/ for any other dimension. */
        public Path getDimensionPath(ResourceKey<Level> dimension) {
            if (Level.f_46428_.equals(dimension)) {
                return worldFolder;
            }
            return worldFolder.resolve("dimensions").resolve(dimension.m_135782_().m_135827_())
                    .resolve(dimension.m_135782_().m_135815_());
        }
    }
}
