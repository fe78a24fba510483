// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.PreparableReloadListener): something that reloads with data packs.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Runs the whole reload (prepare, then apply) against the given resources. */
    void reload(ResourceManager resources);
}
