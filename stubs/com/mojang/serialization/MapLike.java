// Stand-in for DataFixerUpper (com.mojang.serialization.MapLike): read view of a serialized map.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;
import javax.annotation.Nullable;

public interface MapLike<T> {
    @Nullable
    T get(String key);

    Stream<Map.Entry<T, T>> entries();
}
