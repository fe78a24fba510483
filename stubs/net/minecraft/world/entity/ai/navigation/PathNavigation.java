// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.navigation.PathNavigation): a mob's current path target (no pathfinding here).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    @Nullable
    private Vec3 target;

    /** Plain: heads for a point (the example's walk word). */
    public void moveTo(Vec3 point) {
        target = point;
    }

    public void m_26573_() {
        target = null;
    }

    /** Plain: whether there is no path being followed. */
    public boolean isDone() {
        return target == null;
    }
}
