// Stand-in for DataFixerUpper (com.mojang.serialization.Codec): decodes/encodes values through DynamicOps.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
            return DataResult.success(ops.createString(value));
        }
    };
    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean value) {
            return DataResult.success(ops.createBoolean(value));
        }
    };
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return new Codec<>() {
            @Override
            public <T> DataResult<N> parse(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(convert);
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N value) {
                return DataResult.success(ops.createNumeric(value));
            }
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.comapFlatMap(v -> v >= min && v <= max ? DataResult.success(v)
            : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"), v -> v);
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.comapFlatMap(v -> v >= min && v <= max ? DataResult.success(v)
            : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"), v -> v);
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Map.Entry<T, T> e : (Iterable<Map.Entry<T, T>>) map.entries()::iterator) {
                        DataResult<K> k = keyCodec.parse(ops, e.getKey());
                        DataResult<V> v = valueCodec.parse(ops, e.getValue());
                        // Decoding stops at the first key or value that fails and keeps none of
                        // the entries read so far, while DataFixerUpper's map codec reads on and
                        // returns the good entries as a partial result next to the error.
                        if (k.error().isPresent() || v.error().isPresent()) {
                            String message = "key " + e.getKey() + ": "
                                + (k.error().isPresent() ? k : v).error().get().message();
                            return DataResult.error(() -> message);
                        }
                        out.put(k.result().orElseThrow(), v.result().orElseThrow());
                    }
                    return DataResult.success(out);
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> value) {
                Map<T, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : value.entrySet()) {
                    DataResult<T> k = keyCodec.encodeStart(ops, e.getKey());
                    DataResult<T> v = valueCodec.encodeStart(ops, e.getValue());
                    if (k.error().isPresent() || v.error().isPresent()) {
                        String message = (k.error().isPresent() ? k : v).error().get().message();
                        return DataResult.error(() -> message);
                    }
                    out.put(k.result().orElseThrow(), v.result().orElseThrow());
                }
                return DataResult.success(ops.createMap(out));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return optionalFieldOf(name, null, true);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name, defaultValue, false);
    }

    private MapCodec<A> optionalFieldOf(String name, A defaultValue, boolean required) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return required ? DataResult.error(() -> "No key " + name + " in " + input)
                        : DataResult.success(defaultValue);
                }
                return self.parse(ops, value).mapError(e -> name + ": " + e);
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return !required && Objects.equals(input, defaultValue) ? prefix
                    : prefix.add(name, self.encodeStart(ops, input));
            }

            @Override
            public <T> java.util.stream.Stream<T> keys(DynamicOps<T> ops) {
                return java.util.stream.Stream.of(ops.createString(name));
            }

            @Override
            public String toString() {
                return (required ? "Field[" : "OptionalField[") + name + ": " + self + "]";
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T element : (Iterable<T>) stream::iterator) {
                        DataResult<A> r = self.parse(ops, element);
                        // Decoding stops at the first bad element and drops the elements already
                        // read, while DataFixerUpper's list codec goes on and returns the good
                        // elements as a partial result with the error.
                        if (r.error().isPresent()) {
                            String message = "element " + out.size() + ": " + r.error().get().message();
                            return DataResult.error(() -> message);
                        }
                        out.add(r.result().orElseThrow());
                    }
                    return DataResult.success(List.copyOf(out));
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> value) {
                List<T> out = new ArrayList<>();
                for (A element : value) {
                    DataResult<T> r = self.encodeStart(ops, element);
                    if (r.error().isPresent()) {
                        return r;
                    }
                    out.add(r.result().orElseThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s));
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
                return self.encodeStart(ops, from.apply(value));
            }
        };
    }
}
