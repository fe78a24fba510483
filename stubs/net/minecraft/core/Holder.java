// Stand-in for Minecraft 1.20.1 (net.minecraft.core.Holder): a value handle, direct or registered.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_();

    static <T> Holder<T> m_205709_(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public T m_203334_() {
            return value;
        }
    }

    class Reference<T> implements Holder<T> {
        private final T value;

        /**
         * The key is dropped here, while Minecraft's references keep their key.
         */
        public Reference(ResourceKey<T> key, T value) {
            this.value = value;
        }

        @Override
        public T m_203334_() {
            return value;
        }
    }
}
