/*
 * Builds the mod's one creative tab, titled from the translation key itemGroup.drstone, with an
 * icon made from the revival fluid item. Its display callback lists nine entries from ModItems.
 * The title, icon supplier and callback all read RegistryObjects lazily, so they only resolve once
 * items are registered. register(bus) must be called on the mod event bus.
 */
package com.pridatix.drstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
  public static final DeferredRegister<CreativeModeTab> TABS =
      DeferredRegister.create(Registries.f_279569_, "drstone");

  public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () ->
      CreativeModeTab.builder()
          .m_257941_(Component.m_237115_("itemGroup.drstone"))
          .m_257737_(() -> new ItemStack(ModItems.REVIVAL_FLUID.get()))
          .m_257501_((params, output) -> {
            // Entries show in the order they are added here, so a new item declared in ModItems
            // does not appear in the tab until a matching line is added to this callback.
            output.m_246326_(ModItems.REVIVAL_FLUID.get());
            output.m_246326_(ModItems.TELEPHONE.get());
            output.m_246326_(ModItems.SMOKE_BOMB.get());
            output.m_246326_(ModItems.SCIENCE_TRAP.get());
            output.m_246326_(ModItems.HYOGA_CHALLENGE.get());
            output.m_246326_(ModItems.HYOGA_EMBLEM.get());
            output.m_246326_(ModItems.TSUKASA_CHALLENGE.get());
            output.m_246326_(ModItems.TSUKASA_TRUCE.get());
            output.m_246326_(ModItems.PETRIFIED_HUMAN.get());
          })
          .m_257652_());

  private ModCreativeTabs() {}

  public static void register(IEventBus bus) {
    TABS.register(bus);
  }
}
