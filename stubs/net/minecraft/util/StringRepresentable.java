// Stand-in for Minecraft 1.20.1 (net.minecraft.util.StringRepresentable): enums with a serialized name and their codec.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
    String m_7912_();

    /**
     * Only names are decoded here, unlike Minecraft, whose enum codec also reads and writes
     * ordinals for compressed formats.
     */
    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> m_216439_(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;

        public EnumCodec(E[] values) {
            this.values = values;
        }

        @Override
        public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(name -> {
                for (E e : values) {
                    if (e.m_7912_().equals(name)) {
                        return DataResult.success(e);
                    }
                }
                return DataResult.error(() -> "Unknown element name '" + name + "', expected one of "
                    + Arrays.stream(values).map(StringRepresentable::m_7912_).toList());
            });
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E value) {
            return DataResult.success(ops.createString(value.m_7912_()));
        }
    }
}
