// Stand-in for Minecraft 1.20.1 (net.minecraft.core.registries.BuiltInRegistries): the static game registries.
package net.minecraft.core.registries;

import com.mojang.serialization.Lifecycle;

import net.minecraft.core.MappedRegistry;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    /**
     * Unknown ids give null from BLOCK and ITEM here, unlike Minecraft, whose defaulted block and
     * item registries return air.
     */
    public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>(Registries.f_256747_, Lifecycle.stable());
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.f_256913_, Lifecycle.stable());
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE =
            new MappedRegistry<>(Registries.f_256922_, Lifecycle.stable());
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB =
            new MappedRegistry<>(Registries.f_279569_, Lifecycle.stable());

    static {
        // Vanilla blocks (and then items) register themselves from the static initialisers of Blocks and Items.
        try {
            Class.forName("net.minecraft.world.level.block.Blocks", true, BuiltInRegistries.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private BuiltInRegistries() {
    }
}
