package com.pridatix.drstone.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

import java.util.Optional;
import java.util.stream.Stream;

/** Маленькие помощники для {@link MapCodec}. */
public final class Codecs {
    private Codecs() {}

    /**
     * Необязательное поле со значением по умолчанию: отсутствующее поле читается как {@code fallback}.
     */
    public static <A> MapCodec<A> optional(Codec<A> codec, String name, A fallback) {
        // Decoding never fails on a missing key; only a present key that the inner codec rejects
        // gives an error, prefixed with the field name.
        return new MapCodec<>() {
            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.success(fallback);
                }
                return codec.parse(ops, value).mapError(err -> "поле '" + name + "': " + err);
            }

            @Override public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                // The field is written even when it equals the fallback, so a round trip keeps
                // explicit defaults in the output; only an empty Optional is left out.
                if (input instanceof Optional<?> present && present.isEmpty()) {
                    return prefix;
                }
                return prefix.add(name, codec.encodeStart(ops, input));
            }

            @Override public <T> Stream<T> keys(DynamicOps<T> ops) {
                return Stream.of(ops.createString(name));
            }

            @Override public String toString() {
                return "Optional[" + name + "]";
            }
        };
    }

    /** {@link #optional} без умолчания: отсутствующее поле превращается в {@code Optional.empty()}. */
    public static <A> MapCodec<Optional<A>> optionalPresent(Codec<A> codec, String name) {
        // Decoding maps to Optional.of, so a present field never yields empty; an empty value is
        // not written, so orElseThrow in encoding only sees present values.
        return optional(codec.xmap(Optional::of, Optional::orElseThrow), name, Optional.empty());
    }
}
