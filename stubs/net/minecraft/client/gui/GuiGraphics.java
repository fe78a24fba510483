// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.GuiGraphics): a 427 x 240 GUI that prints each fill and text call.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    /**
     * Fixed size here; Minecraft gives the scaled window width and height.
     */
    public int m_280182_() {
        return 427;
    }

    public int m_280206_() {
        return 240;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        System.out.printf("[gui] fill %d,%d %d,%d #%08X%n", x1, y1, x2, y2, argb);
    }

    public void m_280653_(Font font, Component text, int x, int y, int argb) {
        m_280137_(font, text.getString(), x, y, argb);
    }

    public void m_280137_(Font font, String text, int x, int y, int argb) {
        System.out.printf("[gui] text '%s' at %d,%d #%08X%n", text, x, y, argb);
    }

    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int argb) {
        m_280137_(font, text.getString(), x, y, argb);
    }
}
