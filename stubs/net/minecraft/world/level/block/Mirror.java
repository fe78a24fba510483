// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.Mirror): mirroring across a horizontal axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that mirrors a facing: LEFT_RIGHT flips north/south, FRONT_BACK flips east/west. */
    public Rotation m_54846_(Direction d) {
        Direction.Axis axis = d.m_122434_();
        boolean flips = this == LEFT_RIGHT && axis == Direction.Axis.Z || this == FRONT_BACK && axis == Direction.Axis.X;
        return flips ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
