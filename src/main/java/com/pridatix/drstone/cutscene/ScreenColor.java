/*
 * Converts screen colours between data strings and 0xRRGGBB integers for CODEC. parse accepts
 * black, white, or # followed by six hex digits. name writes black or white back for those exact
 * values, and lowercase #rrggbb for anything else.
 */
package com.pridatix.drstone.cutscene;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/**
 * Цвет экрана {@code 0xRRGGBB}. В данных записывается словом {@code black}/{@code white}
 * или в виде {@code #rrggbb}.
 */
public final class ScreenColor {

    public static final int BLACK = 0x000000;
    public static final int WHITE = 0xFFFFFF;

    public static final Codec<Integer> CODEC =
        Codec.STRING.comapFlatMap(ScreenColor::parse, ScreenColor::name);

    private ScreenColor() {
    }

    static DataResult<Integer> parse(String name) {
        if ("black".equals(name)) {
            return DataResult.success(BLACK);
        }
        if ("white".equals(name)) {
            return DataResult.success(WHITE);
        }
        // Only an exact 7-character form is tried, and hex digits of either case parse. A non-hex
        // character throws and falls through to the error.
        if (name.length() == 7 && name.charAt(0) == '#') {
            try {
                return DataResult.success(Integer.parseInt(name.substring(1), 16));
            } catch (NumberFormatException ignored) {
                // падаем в общую ошибку ниже
            }
        }
        return DataResult.error(() -> "Неизвестный цвет '" + name
            + "'. Допустимы: black, white, #rrggbb");
    }

    static String name(int rgb) {
        // Masking drops any bits above the low 24: 0xFF123456 becomes 0x123456 and is written as
        // "#123456". %06x keeps leading zeros, so 0x00FF00 becomes "#00ff00".
        int clean = rgb & 0xFFFFFF;
        if (clean == BLACK) {
            return "black";
        }
        if (clean == WHITE) {
            return "white";
        }
        return String.format("#%06x", clean);
    }
}
