// Stand-in for DataFixerUpper (com.mojang.serialization.RecordBuilder): collects map fields while encoding.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public interface RecordBuilder<T> {
    RecordBuilder<T> add(String key, DataResult<T> value);

    RecordBuilder<T> add(String key, T value);

    DataResult<T> build(T prefix);

    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private final Map<T, T> fields = new LinkedHashMap<>();
        private String error;

        public MapBuilder(DynamicOps<T> ops) {
            this.ops = ops;
        }

        @Override
        public RecordBuilder<T> add(String key, DataResult<T> value) {
            value.result().ifPresent(v -> fields.put(ops.createString(key), v));
            value.error().ifPresent(e -> error = (error == null ? "" : error + "; ") + e.message());
            return this;
        }

        @Override
        public RecordBuilder<T> add(String key, T value) {
            return add(key, DataResult.success(value));
        }

        @Override
        public DataResult<T> build(T prefix) {
            if (error != null) {
                String message = error;
                return DataResult.error(() -> message);
            }
            Map<T, T> all = new LinkedHashMap<>();
            // A prefix that is not a map is dropped silently here, while DataFixerUpper's builder
            // reports it as an error; both accept ops.empty().
            ops.getMap(prefix).result().ifPresent(m -> m.entries().forEach(e -> all.put(e.getKey(), e.getValue())));
            all.putAll(fields);
            return DataResult.success(ops.createMap(all));
        }
    }
}
