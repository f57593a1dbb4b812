// Stand-in for DataFixerUpper's RecordCodecBuilder (decode only).
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    // Grouped fields, waiting for the function F that makes an O of their values.
    public interface Group<O, F> { MapCodec<O> apply(Instance<O> i, F f); }

    public static class Instance<O> {
        public <A, B> Group<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            // Decoding stops at the first failing field; the real builder decodes every field and
            // joins their errors.
            return (i, f) -> json -> a.codec.decode(json).flatMap(x -> b.codec.decode(json).map(y -> f.apply(x, y)));
        }

        public <A, B, C> Group<O, Function3<A, B, C, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return (i, f) -> json -> a.codec.decode(json).flatMap(x -> b.codec.decode(json).flatMap(y -> c.codec.decode(json).map(z -> f.apply(x, y, z))));
        }

        public <A, B, C, D> Group<O, Function4<A, B, C, D, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d) {
            return (i, f) -> json -> a.codec.decode(json).flatMap(x -> b.codec.decode(json).flatMap(y -> c.codec.decode(json).flatMap(z -> d.codec.decode(json)
                    .map(w -> f.apply(x, y, z, w)))));
        }
    }
}
