// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.GameRenderer): prints post-effect load and unload.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    public void m_109128_(ResourceLocation effect) {
        System.out.println("[client] post effect loaded " + effect);
    }

    public void m_109086_() {
        System.out.println("[client] post effect unloaded");
    }
}
