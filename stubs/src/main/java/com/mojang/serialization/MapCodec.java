// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.serialization.codecs.*;
import java.util.function.*;

public interface MapCodec<A> {
    DataResult<A> decode(JsonObject json);

    static <A> MapCodec<A> unit(Supplier<A> value) { return json -> DataResult.success(value.get()); }
    default MapCodec<A> validate(Function<A, DataResult<A>> check) { return json -> decode(json).flatMap(check); }
    /**
     * Ignores the getter, which the real forGetter keeps for encoding.
     */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this); }
}
