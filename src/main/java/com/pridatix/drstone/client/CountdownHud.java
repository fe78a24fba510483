/*
 * Keeps one countdown, a label and a remaining tick count, in static state set by incoming
 * packets. The count drops by one per client tick, and the label and time are drawn after the chat
 * panel overlay. The display is cleared by a packet with non-positive ticks, by the count reaching
 * zero, or by logout. Nothing is drawn while a cutscene is running.
 */
package com.pridatix.drstone.client;

import com.pridatix.drstone.network.CountdownPacket;
import com.pridatix.drstone.world.SunClock;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Renders the active countdown at the top of the screen. */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "drstone")
public final class CountdownHud {
    private static final int TOP = 12;

    @Nullable
    private static Component label;
    private static int ticks;

    private CountdownHud() {}

    /**
     * A packet with zero or negative ticks clears the display; otherwise both label and ticks are
     * replaced, so a later packet restarts the count rather than adding to it.
     */
    public static void accept(CountdownPacket packet) {
        if (packet.ticks() <= 0) {
            label = null;
            ticks = 0;
            return;
        }
        label = packet.label();
        ticks = packet.ticks();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        label = null;
        ticks = 0;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counting only in the END phase gives one decrement per tick; with ticks 2 the first tick
        // leaves 1 and the second reaches 0 and drops the label.
        if (event.phase == TickEvent.Phase.END && ticks > 0 && --ticks == 0) {
            label = null;
        }
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Post event) {
        // Tying drawing to the post event of the chat panel makes it run once per frame, on an
        // overlay that CutsceneClient never cancels.
        if (label == null || ticks <= 0 || event.getOverlay() != VanillaGuiOverlay.CHAT_PANEL.type()) {
            return;
        }
        // Hidden while a cutscene is running.
        if (CutsceneClient.isActive()) return;
        GuiGraphics graphics = event.getGuiGraphics();
        Font font = Minecraft.m_91087_().f_91062_;
        int centre = graphics.m_280182_() / 2;
        graphics.m_280653_(font, label, centre, TOP, 0xffc0c0c0);
        // The time line sits one font line height plus one pixel below the label drawn at TOP.
        graphics.m_280137_(font, SunClock.format(ticks),
                centre, TOP + font.f_92710_ + 1, 0xffffffff);
    }
}
