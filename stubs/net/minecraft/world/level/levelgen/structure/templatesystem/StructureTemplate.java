// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate): a
// structure read from NBT (size, palette, blocks) that sets its blocks into a level.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Placement ignores the pivot, settings and random source, so nothing is rotated, mirrored or run
 * through processors; it only sets each stored block state at pos plus its offset. Block entity
 * data, entities and a 'palettes' list are never read, unlike in Minecraft's template.
 */
public class StructureTemplate {
    private final Vec3i size;
    private final List<BlockPos> positions = new ArrayList<>();
    private final List<BlockState> states = new ArrayList<>();

    StructureTemplate(CompoundTag tag) {
        ListTag sizeTag = tag.m_128437_("size", 3);
        size = sizeTag.size() == 3
                ? new Vec3i(sizeTag.m_128763_(0), sizeTag.m_128763_(1), sizeTag.m_128763_(2)) : new Vec3i(0, 0, 0);
        List<BlockState> palette = new ArrayList<>();
        ListTag paletteTag = tag.m_128437_("palette", 10);
        for (int i = 0; i < paletteTag.size(); i++) {
            palette.add(readState(paletteTag.m_128728_(i)));
        }
        ListTag blocks = tag.m_128437_("blocks", 10);
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag b = blocks.m_128728_(i);
            ListTag pos = b.m_128437_("pos", 3);
            int index = b.m_128451_("state");
            if (pos.size() == 3 && index >= 0 && index < palette.size()) {
                positions.add(new BlockPos(pos.m_128763_(0), pos.m_128763_(1), pos.m_128763_(2)));
                states.add(palette.get(index));
            }
        }
    }

    /** {Name, Properties}; unknown blocks become air and unknown properties or values are ignored, as Minecraft does. */
    public static BlockState readState(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
        Block block = id == null ? null : BuiltInRegistries.BLOCK.get(id);
        if (block == null) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState state = block.m_49966_();
        CompoundTag props = tag.m_128469_("Properties");
        for (String name : props.m_128431_()) {
            Property<?> property = block.m_49965_().m_61081_(name);
            if (property != null) {
                state = withValue(state, property, props.m_128461_(name));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        return property.m_6215_(value).map(v -> state.m_61124_(property, v)).orElse(state);
    }

    public Vec3i m_163801_() {
        return size;
    }

    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings,
            RandomSource random, int flags) {
        if (states.isEmpty()) {
            return false;
        }
        for (int i = 0; i < states.size(); i++) {
            BlockPos p = positions.get(i);
            level.m_7731_(pos.m_7918_(p.m_123341_(), p.m_123342_(), p.m_123343_()), states.get(i), flags);
        }
        return true;
    }
}
