// Stand-in for Minecraft 1.20.1 (net.minecraft.core.UUIDUtil): UUID codec reading int[4] or a (un)dashed string.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;
import java.util.UUID;

public final class UUIDUtil {
    public static Codec<UUID> f_260719_ = new Codec<>() {
        @Override
        public <T> DataResult<UUID> parse(DynamicOps<T> ops, T input) {
            DataResult<List<Integer>> ints = Codec.INT.listOf().parse(ops, input);
            if (ints.result().isPresent()) {
                List<Integer> a = ints.result().get();
                if (a.size() != 4) {
                    return DataResult.error(() -> "Not a UUID int array of 4: " + input);
                }
                return DataResult.success(new UUID((long) a.get(0) << 32 | a.get(1) & 0xFFFFFFFFL,
                    (long) a.get(2) << 32 | a.get(3) & 0xFFFFFFFFL));
            }
            return Codec.STRING.parse(ops, input).flatMap(s -> {
                String hex = s.length() == 32 ? s.replaceFirst("(.{8})(.{4})(.{4})(.{4})(.{12})", "$1-$2-$3-$4-$5") : s;
                try {
                    return DataResult.success(UUID.fromString(hex));
                } catch (IllegalArgumentException e) {
                    return DataResult.error(() -> "Invalid UUID " + s + ": " + e.getMessage());
                }
            });
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, UUID value) {
            return DataResult.success(ops.createString(value.toString().replace("-", "")));
        }
    };

    private UUIDUtil() {
    }
}
