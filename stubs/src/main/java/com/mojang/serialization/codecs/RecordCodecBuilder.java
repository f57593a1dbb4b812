// Stand-in for DataFixerUpper's RecordCodecBuilder: decodes a record from its fields' map codecs, first error wins.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record; decode only, so the getter is not kept. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;

    private RecordCodecBuilder(MapCodec<F> codec) { this.codec = codec; }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(codec); }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) { return builder.apply(new Instance<>()); }
    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) { return mapCodec(builder).codec(); }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    public interface Function5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }
    public interface Function6<A, B, C, D, E, G, R> { R apply(A a, B b, C c, D d, E e, G g); }

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(a); }
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { return new P3<>(a, b, c); }
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(a, b, c, d);
        }
        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                                                          RecordCodecBuilder<O, E> e) { return new P5<>(a, b, c, d, e); }
        public <A, B, C, D, E, G> P6<O, A, B, C, D, E, G> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                                                                RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g) { return new P6<>(a, b, c, d, e, g); }
    }

    /** Grouped fields: each decodes in order, then the values go to the constructor. */
    abstract static class Group<O> {
        private final RecordCodecBuilder<?, ?>[] fields;

        Group(RecordCodecBuilder<?, ?>... fields) { this.fields = fields; }

        MapCodec<O> build(Function<Object[], O> make) {
            return json -> {
                Object[] values = new Object[fields.length];
                for (int k = 0; k < values.length; k++) {
                    DataResult<?> r = fields[k].codec.decode(json);
                    if (!r.isSuccess()) { String message = r.error().get(); return DataResult.error(() -> message); }
                    values[k] = r.getOrThrow();
                }
                return DataResult.success(make.apply(values));
            };
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P1<O, A> extends Group<O> {
        P1(RecordCodecBuilder<?, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, Function<A, O> f) { return build(v -> f.apply((A) v[0])); }
    }

    @SuppressWarnings("unchecked")
    public static final class P2<O, A, B> extends Group<O> {
        P2(RecordCodecBuilder<?, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, BiFunction<A, B, O> f) { return build(v -> f.apply((A) v[0], (B) v[1])); }
    }

    @SuppressWarnings("unchecked")
    public static final class P3<O, A, B, C> extends Group<O> {
        P3(RecordCodecBuilder<?, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, Function3<A, B, C, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2])); }
    }

    @SuppressWarnings("unchecked")
    public static final class P4<O, A, B, C, D> extends Group<O> {
        P4(RecordCodecBuilder<?, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, Function4<A, B, C, D, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3])); }
    }

    @SuppressWarnings("unchecked")
    public static final class P5<O, A, B, C, D, E> extends Group<O> {
        P5(RecordCodecBuilder<?, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, Function5<A, B, C, D, E, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4])); }
    }

    @SuppressWarnings("unchecked")
    public static final class P6<O, A, B, C, D, E, G> extends Group<O> {
        P6(RecordCodecBuilder<?, ?>... f) { super(f); }
        public MapCodec<O> apply(Instance<O> i, Function6<A, B, C, D, E, G, O> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5])); }
    }
}
