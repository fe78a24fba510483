// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.Items): the vanilla items the mod and host use.
package net.minecraft.world.item;

import com.mojang.serialization.Lifecycle;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Plain Item here; vanilla air is an AirItem.
     */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42411_ = register("bow", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42386_ = register("iron_axe", new Item(new Item.Properties().m_41487_(1)));

    static {
        // Registered without constants, unlike vanilla's Items.STONE and Items.DIRT.
        register("stone", new BlockItem(Blocks.f_50069_, new Item.Properties()));
        register("dirt", new BlockItem(Blocks.f_50493_, new Item.Properties()));
    }

    private Items() {
    }

    private static Item register(String id, Item item) {
        BuiltInRegistries.ITEM.m_255290_(
                ResourceKey.m_135785_(Registries.f_256913_, new ResourceLocation("minecraft", id)), item, Lifecycle.stable());
        return item;
    }
}
