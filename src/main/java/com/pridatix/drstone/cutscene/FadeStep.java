/*
 * Describes one screen fade from data. atTick is required and limited to 0 to 12000. ticks
 * defaults to 20 within 1 to 1200, to defaults to 1.0 within 0 to 1, and color defaults to black.
 * Cutscenes sends the step when the scene tick equals atTick.
 */
package com.pridatix.drstone.cutscene;

import com.pridatix.drstone.data.Codecs;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Одно затемнение экрана: начиная с тика {@code atTick} за {@code ticks} тиков
 * экран доходит до непрозрачности {@code to} цветом {@code color}.
 */
public record FadeStep(int atTick, int ticks, float to, int color) {

    public static final Codec<FadeStep> CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.intRange(0, 12_000).fieldOf("atTick").forGetter(FadeStep::atTick),
        Codecs.optional(Codec.intRange(1, 1200), "ticks", 20).forGetter(FadeStep::ticks),
        Codecs.optional(Codec.floatRange(0.0f, 1.0f), "to", 1.0f).forGetter(FadeStep::to),
        Codecs.optional(ScreenColor.CODEC, "color", ScreenColor.BLACK).forGetter(FadeStep::color)
    ).apply(i, FadeStep::new));
}
