// Stand-in for Forge 47 (net.minecraftforge.registries.IForgeRegistry): names the vanilla registry a DeferredRegister fills.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

@FunctionalInterface
public interface IForgeRegistry<V> {
    ResourceKey<? extends Registry<V>> getRegistryKey();
}
