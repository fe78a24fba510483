/*
 * Registers the mod's single block-entity type under the "drstone" namespace through a deferred
 * register. Forge runs the builder supplier only during registration, and the supplier reads
 * ModBlocks.PETRIFIED_STATUE at that point. register(bus) must be called with the mod event bus,
 * or the type is never registered.
 */
package com.pridatix.drstone.registry;

import com.pridatix.drstone.petrification.PetrifiedStatueBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
  public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
      DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "drstone");

  /**
   * The block passed to the builder is resolved inside the lambda rather than at class load,
   * because RegistryObject.get() only returns a value once the block registry has been filled.
   */
  public static final RegistryObject<BlockEntityType<PetrifiedStatueBlockEntity>> PETRIFIED_STATUE =
      BLOCK_ENTITIES.register("petrified_statue", () -> BlockEntityType.Builder
          .m_155273_(PetrifiedStatueBlockEntity::new, ModBlocks.PETRIFIED_STATUE.get())
          .m_58966_(null));

  private ModBlockEntities() {}

  public static void register(IEventBus bus) {
    BLOCK_ENTITIES.register(bus);
  }
}
