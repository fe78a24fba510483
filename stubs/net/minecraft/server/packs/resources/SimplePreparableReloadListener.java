// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.SimplePreparableReloadListener): prepare then apply.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T m_5944_(ResourceManager resources, ProfilerFiller profiler);

    protected abstract void m_5787_(T prepared, ResourceManager resources, ProfilerFiller profiler);

    /**
     * Prepares and applies synchronously here; vanilla's reload runs asynchronously.
     */
    @Override
    public void reload(ResourceManager resources) {
        m_5787_(m_5944_(resources, ProfilerFiller.EMPTY), resources, ProfilerFiller.EMPTY);
    }
}
