/*
 * Holds the data for one camera leg, decoded through CODEC. Every field except ticks may be
 * absent. Missing coordinates and angles decode to NaN, which CameraPath.resolve replaces with the
 * previous leg's end value or the leg's own start. lookAtActor defaults to true, so the yaw and
 * pitch fields only take effect in legs that set it to false.
 */
package com.pridatix.drstone.cutscene;

import com.pridatix.drstone.data.Codecs;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Один план пути камеры: камера идёт от точки {@code forward/right/up} к точке
 * {@code toForward/toRight/toUp} за {@code ticks} тиков по кривой {@code ease}.
 * Координаты — в осях якоря: {@code forward} вперёд, {@code right} вправо,
 * {@code up} вверх. {@code NaN} означает «взять значение из предыдущего плана».
 */
public record CameraShot(
    int ticks,
    double forward,
    double right,
    double up,
    double toForward,
    double toRight,
    double toUp,
    boolean lookAtActor,
    float yaw,
    float pitch,
    float toYaw,
    float toPitch,
    Ease ease
) {

    /**
     * ticks is required and limited to 1 to 12000 inclusive. Absent fields take the default passed
     * to Codecs.optional, and ease falls back to LINEAR.
     */
    public static final Codec<CameraShot> CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.intRange(1, 12_000).fieldOf("ticks").forGetter(CameraShot::ticks),
        Codecs.optional(Codec.DOUBLE, "forward", Double.NaN).forGetter(CameraShot::forward),
        Codecs.optional(Codec.DOUBLE, "right", Double.NaN).forGetter(CameraShot::right),
        Codecs.optional(Codec.DOUBLE, "up", Double.NaN).forGetter(CameraShot::up),
        Codecs.optional(Codec.DOUBLE, "toForward", Double.NaN).forGetter(CameraShot::toForward),
        Codecs.optional(Codec.DOUBLE, "toRight", Double.NaN).forGetter(CameraShot::toRight),
        Codecs.optional(Codec.DOUBLE, "toUp", Double.NaN).forGetter(CameraShot::toUp),
        Codecs.optional(Codec.BOOL, "lookAtActor", true).forGetter(CameraShot::lookAtActor),
        Codecs.optional(Codec.FLOAT, "yaw", Float.NaN).forGetter(CameraShot::yaw),
        Codecs.optional(Codec.FLOAT, "pitch", Float.NaN).forGetter(CameraShot::pitch),
        Codecs.optional(Codec.FLOAT, "toYaw", Float.NaN).forGetter(CameraShot::toYaw),
        Codecs.optional(Codec.FLOAT, "toPitch", Float.NaN).forGetter(CameraShot::toPitch),
        Codecs.optional(Ease.CODEC, "ease", Ease.LINEAR).forGetter(CameraShot::ease)
    ).apply(i, CameraShot::new));

    /** Неподвижный план: только точка старта, взгляд на актора. */
    public static CameraShot still(int ticks, double forward, double right, double up) {
        // The NaN targets resolve to the start point, so the camera stays put. The NaN angles are
        // irrelevant because lookAtActor is true and the camera aims at the actor each frame.
        return new CameraShot(ticks, forward, right, up, Double.NaN, Double.NaN, Double.NaN,
            true, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Ease.LINEAR);
    }
}
