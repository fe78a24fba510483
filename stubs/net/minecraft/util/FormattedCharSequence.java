// Stand-in for Minecraft 1.20.1 (net.minecraft.util.FormattedCharSequence): one line of rendered text.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    String getString();
}
