// Stand-in for DataFixerUpper's RecordCodecBuilder (decode only).
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.function.*;

@SuppressWarnings("unchecked")
public record RecordCodecBuilder<O, F>(MapCodec<F> codec) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) { return builder.apply(new Instance<>()); }
    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) { return mapCodec(builder).codec(); }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    public interface P1<O, A> { MapCodec<O> apply(Instance<O> i, Function<A, O> f); }
    public interface P2<O, A, B> { MapCodec<O> apply(Instance<O> i, BiFunction<A, B, O> f); }
    public interface P3<O, A, B, C> { MapCodec<O> apply(Instance<O> i, Function3<A, B, C, O> f); }
    public interface P4<O, A, B, C, D> { MapCodec<O> apply(Instance<O> i, Function4<A, B, C, D, O> f); }

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return (i, f) -> build(v -> f.apply((A) v[0]), a); }
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return (i, f) -> build(v -> f.apply((A) v[0], (B) v[1]), a, b); }
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return (i, f) -> build(v -> f.apply((A) v[0], (B) v[1], (C) v[2]), a, b, c);
        }
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return (i, f) -> build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), a, b, c, d);
        }
    }

    private static <O> MapCodec<O> build(Function<Object[], O> make, RecordCodecBuilder<?, ?>... fields) {
        return json -> {
            Object[] values = new Object[fields.length];
            for (int k = 0; k < values.length; k++) {
                DataResult<?> r = fields[k].codec.decode(json);
                if (!r.isSuccess()) return r.map(v -> null);
                values[k] = r.value();
            }
            return DataResult.success(make.apply(values));
        };
    }
}
