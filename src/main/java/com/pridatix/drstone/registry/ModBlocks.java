/*
 * Declares the mod's three blocks in one deferred register. Each supplier builds its block from a
 * property chain only when Forge fires block registration, and the RegistryObject fields can be
 * read after that. ModItems and ModBlockEntities read these fields inside their own suppliers.
 * register(bus) attaches the register to the mod event bus.
 */
package com.pridatix.drstone.registry;

import com.pridatix.drstone.decoration.PetrifiedHumanBlock;
import com.pridatix.drstone.petrification.PetrifiedStatueBlock;
import com.pridatix.drstone.stonewars.ScienceTrapBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
  public static final DeferredRegister<Block> BLOCKS =
      DeferredRegister.create(ForgeRegistries.BLOCKS, "drstone");

  // Unbreakable in survival (negative hardness)
  public static final RegistryObject<Block> PETRIFIED_STATUE = BLOCKS.register("petrified_statue",
      () -> new PetrifiedStatueBlock(BlockBehaviour.Properties.m_284310_()
          .m_284180_(MapColor.f_283947_)
          .m_60913_(-1.0F, 3_600_000.0F)
          .m_60918_(SoundType.f_56742_)
          .m_60955_()));

  /**
   * PETRIFIED_HUMAN uses 1.5F and 6.0F in the same call the statue gives -1.0F and 3_600_000.0F,
   * and it adds m_60999_(), which the statue's chain does not call.
   */
  public static final RegistryObject<Block> PETRIFIED_HUMAN = BLOCKS.register("petrified_human",
      () -> new PetrifiedHumanBlock(BlockBehaviour.Properties.m_284310_()
          .m_284180_(MapColor.f_283947_)
          .m_60913_(1.5F, 6.0F)
          .m_60999_()
          .m_60918_(SoundType.f_56742_)
          .m_60955_()));

  /**
   * SCIENCE_TRAP takes a different map color and sound field from the two stone blocks and the
   * lowest strength pair, 0.8F and 2.0F; all three chains end with m_60955_().
   */
  public static final RegistryObject<Block> SCIENCE_TRAP = BLOCKS.register("science_trap",
      () -> new ScienceTrapBlock(BlockBehaviour.Properties.m_284310_()
          .m_284180_(MapColor.f_283825_)
          .m_60913_(0.8F, 2.0F)
          .m_60918_(SoundType.f_56736_)
          .m_60955_()));

  private ModBlocks() {}

  public static void register(IEventBus bus) {
    BLOCKS.register(bus);
  }
}
