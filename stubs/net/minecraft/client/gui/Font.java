// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.Font): fixed 6 px per character, 9 px lines, word wrapping.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    private static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9;

    /** Splits the text into lines no wider than maxWidth, breaking at spaces (or inside a word longer than a line). */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                    add(lines, line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
                while (line.length() > perLine) {
                    add(lines, line.substring(0, perLine));
                    line.delete(0, perLine);
                }
            }
            add(lines, line.toString());
        }
        return lines;
    }

    private static void add(List<FormattedCharSequence> lines, String line) {
        lines.add(() -> line);
    }
}
