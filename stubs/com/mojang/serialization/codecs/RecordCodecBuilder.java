// Stand-in for DataFixerUpper (com.mojang.serialization.codecs.RecordCodecBuilder): builds record codecs from fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return ((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).codec.codec();
    }

    private <T> RecordBuilder<T> encodeField(O value, DynamicOps<T> ops, RecordBuilder<T> builder) {
        return codec.encode(getter.apply(value), ops, builder);
    }

    public static final class Mu<O> implements K1 {
    }

    @SuppressWarnings("unchecked")
    public static final class Instance<O> implements Applicative<Mu<O>> {
        @Override
        public <R> App<Mu<O>, R> combine(List<App<Mu<O>, ?>> apps, Function<Object[], R> constructor) {
            List<RecordCodecBuilder<O, ?>> fields = apps.stream()
                .<RecordCodecBuilder<O, ?>>map(a -> (RecordCodecBuilder<O, ?>) a).toList();
            return new RecordCodecBuilder<>(null, new MapCodec<R>() {
                @Override
                public <T> DataResult<R> decode(DynamicOps<T> ops, MapLike<T> input) {
                    Object[] values = new Object[fields.size()];
                    StringBuilder errors = new StringBuilder();
                    for (int i = 0; i < values.length; i++) {
                        DataResult<?> r = fields.get(i).codec.decode(ops, input);
                        values[i] = r.result().orElse(null);
                        r.error().ifPresent(e -> errors.append(errors.length() > 0 ? "; " : "").append(e.message()));
                    }
                    return errors.length() > 0 ? DataResult.error(errors::toString)
                        : DataResult.success(constructor.apply(values));
                }

                @Override
                public <T> RecordBuilder<T> encode(R value, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                    for (RecordCodecBuilder<O, ?> field : fields) {
                        prefix = field.encodeField((O) value, ops, prefix);
                    }
                    return prefix;
                }

                @Override
                public <T> Stream<T> keys(DynamicOps<T> ops) {
                    return fields.stream().flatMap(f -> f.codec.keys(ops));
                }

                @Override
                public String toString() {
                    return "RecordCodec" + fields.stream().map(f -> f.codec).toList();
                }
            });
        }

        /**
         * group exists here only for 3, 4, 7, 8 and 13 fields, while DataFixerUpper's Instance
         * offers every count from 1 to 16.
         */
        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3) {
            return new Products.P3<>(List.of(t1, t2, t3));
        }

        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) {
            return new Products.P4<>(List.of(t1, t2, t3, t4));
        }

        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<Mu<O>, T1, T2, T3, T4, T5, T6, T7> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4,
                App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7) {
            return new Products.P7<>(List.of(t1, t2, t3, t4, t5, t6, t7));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4,
                App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8) {
            return new Products.P8<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13>
            Products.P13<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4,
                App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8,
                App<Mu<O>, T9> t9, App<Mu<O>, T10> t10, App<Mu<O>, T11> t11, App<Mu<O>, T12> t12,
                App<Mu<O>, T13> t13) {
            return new Products.P13<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13));
        }
    }
}
