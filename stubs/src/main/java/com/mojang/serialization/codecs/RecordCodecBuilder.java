// Stand-in for DataFixerUpper's RecordCodecBuilder (decode only).
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public record RecordCodecBuilder<O, F>(MapCodec<F> codec) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) { return builder.apply(new Instance<>()); }
    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) { return mapCodec(builder).codec(); }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(a); }
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { return new P3<>(a, b, c); }
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(a, b, c, d);
        }
    }

    public record P1<O, A>(RecordCodecBuilder<?, ?>... f) {
        public MapCodec<O> apply(Instance<O> i, Function<A, O> g) { return build(v -> g.apply((A) v[0]), f); }
    }

    public record P2<O, A, B>(RecordCodecBuilder<?, ?>... f) {
        public MapCodec<O> apply(Instance<O> i, BiFunction<A, B, O> g) { return build(v -> g.apply((A) v[0], (B) v[1]), f); }
    }

    public record P3<O, A, B, C>(RecordCodecBuilder<?, ?>... f) {
        public MapCodec<O> apply(Instance<O> i, Function3<A, B, C, O> g) { return build(v -> g.apply((A) v[0], (B) v[1], (C) v[2]), f); }
    }

    public record P4<O, A, B, C, D>(RecordCodecBuilder<?, ?>... f) {
        public MapCodec<O> apply(Instance<O> i, Function4<A, B, C, D, O> g) { return build(v -> g.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), f); }
    }

    // Fields decode in order, the first error wins; then the values go to the constructor.
    private static <O> MapCodec<O> build(Function<Object[], O> make, RecordCodecBuilder<?, ?>[] fields) {
        return json -> {
            Object[] values = new Object[fields.length];
            for (int k = 0; k < values.length; k++) {
                DataResult<?> r = fields[k].codec.decode(json);
                if (!r.isSuccess()) return r.map(v -> null);
                values[k] = r.getOrThrow();
            }
            return DataResult.success(make.apply(values));
        };
    }
}
