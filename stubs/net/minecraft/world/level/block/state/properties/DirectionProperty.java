// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state.properties.DirectionProperty): property over directions.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    public DirectionProperty(String name, Collection<Direction> values) {
        super(name, values);
    }
}
