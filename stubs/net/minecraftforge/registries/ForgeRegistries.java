// Stand-in for Forge 47 (net.minecraftforge.registries.ForgeRegistries): Forge views of the built-in registries.
package net.minecraftforge.registries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Each gives only a registry key, unlike Forge's full registries with lookups.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = BuiltInRegistries.BLOCK::m_123023_;
    public static final IForgeRegistry<Item> ITEMS = BuiltInRegistries.ITEM::m_123023_;
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = BuiltInRegistries.BLOCK_ENTITY_TYPE::m_123023_;

    private ForgeRegistries() {
    }
}
