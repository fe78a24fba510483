// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.Blocks): the vanilla blocks the mod and host use.
package net.minecraft.world.level.block;

import com.mojang.serialization.Lifecycle;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_()));
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_()));
    /**
     * A plain block here, whereas Minecraft's water is a liquid block with a level property backed
     * by a fluid.
     */
    public static final Block f_49990_ = register("water",
            new Block(Properties.m_284310_().m_60910_().m_280170_()));
    public static final Block f_50222_ = register("stone_bricks", new Block(Properties.m_284310_()));
    public static final Block f_50225_ = register("chiseled_stone_bricks", new Block(Properties.m_284310_()));
    public static final Block f_50387_ = register("polished_andesite", new Block(Properties.m_284310_()));
    /**
     * Declares a single property, whereas Minecraft's slab also has a waterlogged property.
     */
    public static final Block f_50411_ = register("stone_brick_slab", new Block(Properties.m_284310_()) {
        {
            m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM));
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            builder.m_61104_(BlockStateProperties.f_61397_);
        }
    });
    public static final Block f_50470_ = register("smooth_stone", new Block(Properties.m_284310_()));
    /**
     * Declares a single property, whereas Minecraft's lantern also has a waterlogged property.
     */
    public static final Block f_50681_ = register("lantern", new Block(Properties.m_284310_()) {
        {
            m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61435_, false));
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            builder.m_61104_(BlockStateProperties.f_61435_);
        }
    });

    static {
        // The vanilla block items need every block above; start Items now unless it is what started us.
        try {
            Class.forName("net.minecraft.world.item.Items", true, Blocks.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Blocks() {
    }

    private static Block register(String id, Block block) {
        BuiltInRegistries.BLOCK.m_255290_(
                ResourceKey.m_135785_(Registries.f_256747_, new ResourceLocation("minecraft", id)), block, Lifecycle.stable());
        return block;
    }
}
