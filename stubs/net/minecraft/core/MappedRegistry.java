// Stand-in for Minecraft 1.20.1 (net.minecraft.core.MappedRegistry): insertion-ordered registry with freeze/unfreeze.
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private boolean frozen;

    /**
     * The lifecycle is ignored in this stub, while Minecraft's registry records it.
     */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public Holder.Reference<T> m_255290_(ResourceKey<T> id, T value, Lifecycle lifecycle) {
        if (frozen) {
            throw new IllegalStateException("Registry is already frozen (trying to add key " + id + ")");
        }
        ResourceLocation loc = id.m_135782_();
        if (byId.containsKey(loc)) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry");
        }
        byId.put(loc, value);
        ids.put(value, loc);
        return new Holder.Reference<>(id, value);
    }

    /**
     * Freezing only sets the flag here, while Minecraft's freeze also fails when unbound holders
     * remain.
     */
    @Override
    public Registry<T> m_203521_() {
        frozen = true;
        return this;
    }

    public void unfreeze() {
        frozen = false;
    }

    @Override
    @Nullable
    public T m_6246_(@Nullable ResourceKey<T> id) {
        return id == null ? null : byId.get(id.m_135782_());
    }

    @Override
    @Nullable
    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    @Override
    @Nullable
    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return java.util.Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public List<T> values() {
        return new ArrayList<>(byId.values());
    }

    @Override
    public String toString() {
        return "MappedRegistry{" + key + "}";
    }
}
