// Stand-in for Forge 47 (net.minecraftforge.client.gui.overlay.NamedGuiOverlay): an identified HUD overlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
