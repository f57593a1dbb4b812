// Stand-in for DataFixerUpper's RecordCodecBuilder (decode only).
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.function.*;

@SuppressWarnings("unchecked")
public record RecordCodecBuilder<O, F>(MapCodec<F> codec) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    // The grouped fields, waiting for the function F that makes an O of their values.
    public interface Group<O, F> { MapCodec<O> apply(Instance<O> i, F f); }

    public static final class Instance<O> {
        public <A> Group<O, Function<A, O>> group(RecordCodecBuilder<O, A> a) { return (i, f) -> build(v -> f.apply((A) v[0]), a); }
        public <A, B> Group<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return (i, f) -> build(v -> f.apply((A) v[0], (B) v[1]), a, b); }
        public <A, B, C> Group<O, Function3<A, B, C, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return (i, f) -> build(v -> f.apply((A) v[0], (B) v[1], (C) v[2]), a, b, c);
        }
        public <A, B, C, D> Group<O, Function4<A, B, C, D, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return (i, f) -> build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), a, b, c, d);
        }
    }

    private static <O> MapCodec<O> build(Function<Object[], O> make, RecordCodecBuilder<?, ?>... fields) {
        return json -> {
            var values = new Object[fields.length];
            for (int k = 0; k < values.length; k++) {
                var r = fields[k].codec.decode(json);
                if (!r.isSuccess()) return DataResult.error(r.message());
                values[k] = r.value();
            }
            return DataResult.success(make.apply(values));
        };
    }
}
