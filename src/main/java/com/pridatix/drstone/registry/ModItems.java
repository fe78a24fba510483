/*
 * Declares the mod's nine items in one deferred register, each built lazily by its supplier during
 * item registration. The two BlockItems call get() on blocks from ModBlocks inside their
 * suppliers, which works because Forge fills the block registry before the item registry.
 * register(bus) must be called on the mod event bus for any of these fields to resolve.
 */
package com.pridatix.drstone.registry;

import com.pridatix.drstone.stonewars.BossChallengeItem;
import com.pridatix.drstone.stonewars.SmokeBombItem;
import com.pridatix.drstone.telephone.TelephoneItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
  public static final DeferredRegister<Item> ITEMS =
      DeferredRegister.create(ForgeRegistries.ITEMS, "drstone");

  /**
   * REVIVAL_FLUID, HYOGA_EMBLEM and TSUKASA_TRUCE are plain Item instances with no behaviour of
   * their own here; ModCreativeTabs lists all three and uses REVIVAL_FLUID as its tab icon.
   */
  public static final RegistryObject<Item> REVIVAL_FLUID = ITEMS.register("revival_fluid",
      () -> new Item(new Item.Properties().m_41487_(16)));

  public static final RegistryObject<Item> TELEPHONE = ITEMS.register("telephone",
      () -> new TelephoneItem(new Item.Properties().m_41487_(1)));

  public static final RegistryObject<Item> SMOKE_BOMB = ITEMS.register("smoke_bomb",
      () -> new SmokeBombItem(new Item.Properties().m_41487_(16)));

  /**
   * The item's registry name matches the block's, so both resolve to drstone:science_trap, each in
   * its own registry.
   */
  public static final RegistryObject<Item> SCIENCE_TRAP = ITEMS.register("science_trap",
      () -> new BlockItem(ModBlocks.SCIENCE_TRAP.get(), new Item.Properties().m_41487_(16)));

  /**
   * The two challenge items share one class and differ only in the Kind passed in. That Kind
   * decides which boss is spawned and which start message is broadcast.
   */
  public static final RegistryObject<Item> HYOGA_CHALLENGE = ITEMS.register("hyoga_challenge",
      () -> new BossChallengeItem(BossChallengeItem.Kind.HYOGA, new Item.Properties().m_41487_(1)));

  public static final RegistryObject<Item> HYOGA_EMBLEM = ITEMS.register("hyoga_emblem",
      () -> new Item(new Item.Properties().m_41487_(1)));

  public static final RegistryObject<Item> TSUKASA_CHALLENGE = ITEMS.register("tsukasa_challenge",
      () -> new BossChallengeItem(BossChallengeItem.Kind.TSUKASA, new Item.Properties().m_41487_(1)));

  public static final RegistryObject<Item> TSUKASA_TRUCE = ITEMS.register("tsukasa_truce",
      () -> new Item(new Item.Properties().m_41487_(1)));

  /**
   * PETRIFIED_HUMAN is the only item built with bare Item.Properties, without the m_41487_ call
   * that every other entry makes.
   */
  public static final RegistryObject<Item> PETRIFIED_HUMAN = ITEMS.register("petrified_human",
      () -> new BlockItem(ModBlocks.PETRIFIED_HUMAN.get(), new Item.Properties()));

  private ModItems() {}

  public static void register(IEventBus bus) {
    ITEMS.register(bus);
  }
}
