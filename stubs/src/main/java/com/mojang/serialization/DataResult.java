// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

public record DataResult<R>(R value, Supplier<String> message) {
    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * Errors here never carry a partial result.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
    public boolean isSuccess() { return message == null; }
    public Optional<R> result() { return Optional.ofNullable(value); }
    public <T> DataResult<T> map(Function<R, T> f) { return flatMap(v -> success(f.apply(v))); }
    public <T> DataResult<T> flatMap(Function<R, DataResult<T>> f) { return isSuccess() ? f.apply(value) : error(message); }
    public R getOrThrow() { if (isSuccess()) return value; throw new IllegalStateException(message.get()); }
}
