/*
 * Turns server cutscene packets into static client state: the start/stop packet sets the active
 * flag and camera lock, and the fade, title and shader packets set targets or timers. At the end
 * of each client tick the letterbox bars and the screen fade move toward their targets and the
 * title timer counts down. While active, the handlers cancel hand rendering, interaction keys and
 * every overlay except chat, zero movement input, and override camera angles when locked. Bars,
 * fade colour and title are drawn after the chat panel, and logout resets all state.
 */
package com.pridatix.drstone.client;

import com.pridatix.drstone.network.CutsceneFadePacket;
import com.pridatix.drstone.network.CutscenePacket;
import com.pridatix.drstone.network.CutsceneShaderPacket;
import com.pridatix.drstone.network.CutsceneTitlePacket;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-side presentation of server-driven cutscenes. */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "drstone")
public final class CutsceneClient {
    /** Height of each letterbox bar as a share of the screen height. */
    private static final float BAR_HEIGHT = 0.12F;
    /**
     * Ticks taken to fade the screen colour back to zero when a cutscene stops.
     */
    private static final int FADE_TICKS = 8;
    /**
     * Length of the title fade-in and fade-out in ticks, and the cap on remaining title time once
     * a cutscene stops.
     */
    private static final int TITLE_FADE_TICKS = 6;
    /**
     * Share of screen width that title text wraps to.
     */
    private static final float TITLE_WIDTH = 0.6F;

    private static boolean active;
    /**
     * Honoured only while active, in onCameraAngles.
     */
    private static boolean lockAngles;
    /** Camera angles from the start packet, applied while locked. */
    private static float yaw;
    private static float pitch;
    /** Letterbox visibility in [0,1]; moves toward the active state. */
    private static float bars;
    /** Screen colour fade in [0,1]; moves toward fadeTarget by fadeStep. */
    private static float fade;
    private static float fadeTarget;
    /**
     * Per-tick change set by fadeTo, so the fade reaches its target in about the requested number
     * of ticks.
     */
    private static float fadeStep;
    /**
     * Only the low 24 bits are used; the alpha byte comes from fade at draw time.
     */
    private static int fadeColor = 0;

    @Nullable
    private static Component titleSpeaker;
    @Nullable
    private static Component titleText;
    /** Duration of the active title, for the fade envelope. */
    private static int titleTicks;
    /** Remaining title ticks. */
    private static int titleTicksLeft;
    /** Whether a post-processing effect is loaded. */
    private static boolean shaderOn;

    private CutsceneClient() {
    }

    /**
     * A start packet only records angles, and the bars grow later in onClientTick. A stop packet
     * fades out over FADE_TICKS, unloads any effect and caps the title timer: 40 ticks left
     * becomes 6, while 3 stays 3.
     */
    public static void accept(CutscenePacket packet) {
        active = packet.active();
        lockAngles = packet.lockAngles();
        if (active) {
            yaw = packet.yaw();
            pitch = packet.pitch();
            return;
        }
        fadeTo(0.0F, FADE_TICKS);
        clearShader();
        // Let an open title fade out instead of cutting it off.
        titleTicksLeft = Math.min(titleTicksLeft, TITLE_FADE_TICKS);
    }

    /**
     * The flag lets clearShader know there is an effect to unload, and only clearShader resets it.
     */
    public static void shader(CutsceneShaderPacket packet) {
        Minecraft.m_91087_().f_91063_.m_109128_(packet.effect());
        shaderOn = true;
    }

    private static void clearShader() {
        if (!shaderOn) {
            return;
        }
        shaderOn = false;
        Minecraft.m_91087_().f_91063_.m_109086_();
    }

    /**
     * The colour changes at once, so the current fade level shows the new colour immediately.
     */
    public static void fade(CutsceneFadePacket packet) {
        fadeColor = packet.color();
        fadeTo(packet.to(), packet.ticks());
    }

    public static void title(CutsceneTitlePacket packet) {
        titleSpeaker = packet.speaker();
        titleText = packet.text();
        // Clamping to 1 means a zero or negative duration still shows the title for one tick.
        titleTicks = Math.max(1, packet.ticks());
        titleTicksLeft = titleTicks;
    }

    /**
     * Step is distance over ticks, with ticks at least 1: from 0.2 to 1.0 over 8 ticks gives 0.1
     * per tick, and zero ticks jumps in one tick.
     */
    private static void fadeTo(float target, int ticks) {
        fadeTarget = target;
        fadeStep = Math.abs(target - fade) / Math.max(1, ticks);
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Full reset, including unloading any effect, so the next connection does not start inside
        // a leftover cutscene.
        active = false;
        lockAngles = false;
        bars = 0.0F;
        fade = 0.0F;
        fadeTarget = 0.0F;
        fadeStep = 0.0F;
        titleSpeaker = null;
        titleText = null;
        titleTicksLeft = 0;
        clearShader();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Bars move an eighth per tick, so showing or hiding them fully takes 8 ticks.
        float step = 1.0F / 8.0F;
        bars = active ? Math.min(1.0F, bars + step) : Math.max(0.0F, bars - step);
        // Clamping to fadeTarget stops the fade from overshooting when less than one step remains.
        if (fade < fadeTarget) {
            fade = Math.min(fadeTarget, fade + fadeStep);
        } else if (fade > fadeTarget) {
            fade = Math.max(fadeTarget, fade - fadeStep);
        }
        if (titleTicksLeft > 0 && --titleTicksLeft == 0) {
            titleSpeaker = null;
            titleText = null;
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (active) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!active) {
            return;
        }
        Input input = event.getInput();
        // All eight input fields are zeroed, both movement amounts and every boolean flag, so the
        // player stays still while active.
        input.f_108567_ = 0.0F;
        input.f_108566_ = 0.0F;
        input.f_108568_ = false;
        input.f_108569_ = false;
        input.f_108570_ = false;
        input.f_108571_ = false;
        input.f_108572_ = false;
        input.f_108573_ = false;
    }

    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (active) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (active && lockAngles) {
            event.setYaw(yaw);
            event.setPitch(pitch);
        }
    }

    @SubscribeEvent
    public static void onOverlayPre(RenderGuiOverlayEvent.Pre event) {
        // Chat is left alone, so its post event still fires and drives drawing here and in
        // CountdownHud.
        if (active && event.getOverlay() != VanillaGuiOverlay.CHAT_PANEL.type()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onOverlayPost(RenderGuiOverlayEvent.Post event) {
        // Because && binds tighter than ||, this returns for any non-chat overlay, or when bars,
        // fade and title are all spent.
        if (event.getOverlay() != VanillaGuiOverlay.CHAT_PANEL.type()
                || bars <= 0.0F && fade <= 0.0F && titleTicksLeft <= 0) {
            return;
        }
        GuiGraphics graphics = event.getGuiGraphics();
        int width = graphics.m_280182_();
        int height = graphics.m_280206_();
        // Example: a screen height of 480 with bars at 0.5 gives 28.8 before conversion to whole
        // pixels.
        int bar = Mth.m_14167_(height * BAR_HEIGHT * bars);
        if (bar > 0) {
            graphics.m_280509_(0, 0, width, bar, 0xff000000);
            graphics.m_280509_(0, height - bar, width, height, 0xff000000);
        }
        // Fade is scaled to 0–255 and clamped, then joined with the low 24 bits of fadeColor.
        int alpha = Mth.m_14045_(Mth.m_14167_(fade * 255.0F), 0, 255);
        if (alpha > 0) {
            graphics.m_280509_(0, 0, width, height, alpha << 24 | fadeColor & 0xffffff);
        }
        drawTitle(graphics, width, height, bar);
    }

    private static void drawTitle(GuiGraphics graphics, int width, int height, int bar) {
        if (titleText == null || titleTicksLeft <= 0) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        Font font = minecraft.f_91062_;
        // shown counts ticks since the title arrived, so it is 0 on the first drawn frame.
        int shown = titleTicks - titleTicksLeft;
        // The title fades in over the first six ticks and out over the last six. With 40 ticks,
        // the first frame has in = 1/6, a frame with 3 left has out = 0.5, and mid-title both are
        // 1. The alpha never drops below 8.
        float in = Math.min(1.0F, (shown + 1.0F) / (float) TITLE_FADE_TICKS);
        float out = Math.min(1.0F, titleTicksLeft / (float) TITLE_FADE_TICKS);
        int alpha = Mth.m_14045_(Mth.m_14167_(Math.min(in, out) * 255.0F), 8, 255);
        List<net.minecraft.util.FormattedCharSequence> wrapped =
                font.m_92923_(titleText, Mth.m_14167_(width * TITLE_WIDTH));
        int lineHeight = font.f_92710_ + 2;
        // The last wrapped line sits two line heights above the lower bar, and extra lines push
        // the block upward. With height 480, bar 58, line height 11 and 3 lines, bottom is 400 and
        // y starts at 378.
        int bottom = height - bar - lineHeight * 2;
        int y = bottom - lineHeight * (wrapped.size() - 1);
        if (titleSpeaker != null) {
            graphics.m_280653_(font, titleSpeaker, width / 2,
                    y - lineHeight, alpha << 24 | 0x55ffff);
        }
        for (net.minecraft.util.FormattedCharSequence line : wrapped) {
            graphics.m_280364_(font, line, width / 2, y, alpha << 24 | 0xffffff);
            y += lineHeight;
        }
    }

    /** Whether a cutscene is running while a player is present. */
    public static boolean isActive() {
        // CountdownHud uses this to hide itself, and the check also needs a local player reference
        // to exist.
        return active && Minecraft.m_91087_().f_91074_ != null;
    }
}
