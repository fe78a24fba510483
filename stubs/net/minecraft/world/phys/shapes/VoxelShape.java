// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.shapes.VoxelShape): a block shape made of one box, or empty.
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    @Nullable
    private final AABB box;

    VoxelShape(@Nullable AABB box) {
        this.box = box;
    }

    public boolean m_83281_() {
        return box == null;
    }

    @Override
    public String toString() {
        return box == null ? "VoxelShape[EMPTY]" : "VoxelShape[" + box + "]";
    }
}
