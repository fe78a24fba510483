/*
 * Easing curves that map progress in [0, 1] to [0, 1]; CODEC selects them in data by lowercase
 * name. At 0.5, LINEAR gives 0.5, IN gives 0.25, OUT gives 0.75 and IN_OUT, a smoothstep, gives
 * 0.5. Every curve maps 0 to 0 and 1 to 1.
 */
package com.pridatix.drstone.cutscene;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** Кривые сглаживания движения камеры. */
public enum Ease {

    LINEAR("linear"),
    IN("in"),
    OUT("out"),
    IN_OUT("in_out");

    public static final Codec<Ease> CODEC = Codec.STRING.comapFlatMap(
        Ease::parse, Ease::serializedName);

    private final String name;

    Ease(String name) {
        this.name = name;
    }

    public String serializedName() {
        return name;
    }

    /**
     * A linear, case-sensitive match on the serialized name; "Linear" is rejected with the list of
     * valid names.
     */
    private static DataResult<Ease> parse(String name) {
        for (Ease ease : values()) {
            if (ease.name.equals(name)) {
                return DataResult.success(ease);
            }
        }
        return DataResult.error(() -> "Неизвестная кривая движения '" + name
            + "'. Допустимы: linear, in, out, in_out");
    }

    /** Значение кривой для доли {@code p} в [0,1]. */
    public double apply(double p) {
        return switch (this) {
            case LINEAR -> p;
            case IN -> p * p;
            case OUT -> 1.0D - (1.0D - p) * (1.0D - p);
            case IN_OUT -> p * p * (3.0D - 2.0D * p);
        };
    }
}
