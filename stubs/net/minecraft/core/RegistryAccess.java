// Stand-in for Minecraft 1.20.1 (net.minecraft.core.RegistryAccess): the server's set of registries by key.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

    interface Frozen extends RegistryAccess {
    }

    class ImmutableRegistryAccess implements Frozen {
        private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

        public ImmutableRegistryAccess(List<? extends Registry<?>> list) {
            for (Registry<?> r : list) {
                // A second registry with an equal key silently replaces the first here, unlike
                // Minecraft, whose collecting map rejects duplicate keys.
                registries.put(r.m_123023_(), r);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> r = registries.get(key);
            if (r == null) {
                throw new IllegalStateException("Missing registry: " + key);
            }
            return (Registry<E>) r;
        }
    }
}
