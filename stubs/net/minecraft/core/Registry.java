// Stand-in for Minecraft 1.20.1 (net.minecraft.core.Registry): id to value lookup.
package net.minecraft.core;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    ResourceKey<? extends Registry<T>> m_123023_();

    @Nullable
    T m_6246_(@Nullable ResourceKey<T> key);

    Registry<T> m_203521_();

    @Nullable
    T get(ResourceLocation id);

    @Nullable
    ResourceLocation getKey(T value);

    Set<ResourceLocation> keySet();

    List<T> values();
}
