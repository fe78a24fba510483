// Stand-in for Forge 47 (net.minecraftforge.registries.RegisterEvent): mod-bus event fired once per registry to fill it.
package net.minecraftforge.registries;

import com.mojang.serialization.Lifecycle;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    /** Registers into the built-in registry with that key, when it is the one this event is for. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        if (!key.equals(registryKey)) {
            return;
        }
        // Only these four registries are reachable; Forge's event can fill any registry it fires
        // for.
        for (MappedRegistry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            if (registry.m_123023_().equals(key)) {
                ((MappedRegistry<T>) registry).m_255290_(ResourceKey.m_135785_(key, name), value.get(), Lifecycle.stable());
                return;
            }
        }
        throw new IllegalArgumentException("No registry " + key);
    }
}
