// Stand-in for DataFixerUpper (com.mojang.serialization.DataResult): a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        // The message is built at once here, while DataFixerUpper keeps the supplier and calls it
        // only when the message is read.
        return new DataResult<>(null, message.get());
    }

    public Optional<R> result() {
        return message == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<PartialResult<R>> error() {
        return message == null ? Optional.empty() : Optional.of(new PartialResult<>(message));
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> f) {
        return message == null ? success(f.apply(value)) : new DataResult<>(null, message);
    }

    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) {
        return message == null ? f.apply(value) : new DataResult<>(null, message);
    }

    public DataResult<R> mapError(UnaryOperator<String> f) {
        return message == null ? this : new DataResult<>(null, f.apply(message));
    }

    /**
     * allowPartial is ignored because this stub has no partial results, so any error calls onError
     * and then throws.
     */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (message == null) {
            return value;
        }
        onError.accept(message);
        throw new RuntimeException(message);
    }

    @Override
    public String toString() {
        return message == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + message + "']";
    }

    public static final class PartialResult<R> {
        private final String message;

        PartialResult(String message) {
            this.message = message;
        }

        public String message() {
            return message;
        }
    }
}
