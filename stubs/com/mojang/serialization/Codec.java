// Host stand-in.
package com.mojang.serialization;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of((value, ops) -> ((Number) value).intValue(), (value, ops) -> value);
    Codec<String> STRING = of((value, ops) -> (String) value, (value, ops) -> value);

    A read(Object value, DynamicOps<?> ops);
    Object write(A value, DynamicOps<?> ops);

    static <A> Codec<A> of(BiFunction<Object, DynamicOps<?>, A> reader, BiFunction<A, DynamicOps<?>, Object> writer) {
        return new Codec<>() {
            @Override public A read(Object value, DynamicOps<?> ops) { return reader.apply(value, ops); }
            @Override public Object write(A value, DynamicOps<?> ops) { return writer.apply(value, ops); }
        };
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of((value, ops) -> to.apply(read(value, ops)), (value, ops) -> write(from.apply(value), ops));
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return DataResult.of(() -> read(ops.toValue(input), ops)); }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return DataResult.of(() -> ops.fromValue(write(value, ops)));
    }
}
