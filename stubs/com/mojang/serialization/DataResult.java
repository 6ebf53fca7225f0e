// Host stand-in.
package com.mojang.serialization;

import java.util.function.Supplier;

public record DataResult<R>(R result, String error) {
    /**
     * Runtime exceptions are caught as errors here; the library does not catch them.
     */
    static <R> DataResult<R> of(Supplier<R> work) {
        try {
            return new DataResult<>(work.get(), null);
        } catch (RuntimeException e) {
            return new DataResult<>(null, String.valueOf(e));
        }
    }

    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error);
        return result;
    }
}
