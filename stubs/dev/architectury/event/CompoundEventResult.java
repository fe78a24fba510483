// Stand-in for Architectury (dev.architectury.event.CompoundEventResult): a listener's verdict with an optional object.
package dev.architectury.event;

import javax.annotation.Nullable;

public final class CompoundEventResult<T> {
    private final boolean interrupted;
    @Nullable
    private final T object;

    private CompoundEventResult(boolean interrupted, @Nullable T object) {
        this.interrupted = interrupted;
        this.object = object;
    }

    public static <T> CompoundEventResult<T> pass() {
        return new CompoundEventResult<>(false, null);
    }

    /**
     * Keeps only the interrupt flag; Architectury's result also records the false verdict.
     */
    public static <T> CompoundEventResult<T> interruptFalse(T object) {
        return new CompoundEventResult<>(true, object);
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    @Nullable
    public T object() {
        return object;
    }
}
