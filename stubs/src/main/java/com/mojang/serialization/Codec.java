// Stand-in for DataFixerUpper's Codec: decode only, over gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    DataResult<A> decode(JsonElement json);

    Codec<Integer> INT = primitive(JsonPrimitive::isNumber, p -> p.getAsNumber().intValue());
    Codec<Long> LONG = primitive(JsonPrimitive::isNumber, p -> p.getAsNumber().longValue());
    Codec<Float> FLOAT = primitive(JsonPrimitive::isNumber, p -> p.getAsNumber().floatValue());
    Codec<Double> DOUBLE = primitive(JsonPrimitive::isNumber, p -> p.getAsNumber().doubleValue());
    Codec<Boolean> BOOL = primitive(JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean);
    Codec<String> STRING = primitive(JsonPrimitive::isString, JsonPrimitive::getAsString);

    private static <T> Codec<T> primitive(Predicate<JsonPrimitive> is, Function<JsonPrimitive, T> read) {
        return json -> json.isJsonPrimitive() && is.test(json.getAsJsonPrimitive()) ? DataResult.success(read.apply(json.getAsJsonPrimitive()))
                : DataResult.error(() -> "Unexpected value: " + json);
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.comapFlatMap(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"), v -> v);
    }

    /** Decode only: the encoding function (from) is accepted for the callers' shape and not used. */
    default <B> Codec<B> comapFlatMap(Function<? super A, DataResult<B>> to, Function<? super B, ? extends A> from) { return json -> decode(json).flatMap(to); }
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) { return json -> decode(json).map(to); }

    default Codec<List<A>> listOf() {
        return json -> {
            if (!json.isJsonArray()) return DataResult.error(() -> "Not a list: " + json);
            List<A> out = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                DataResult<A> r = decode(element).mapError(("[" + out.size() + "] ")::concat);
                if (!r.isSuccess()) return DataResult.error(() -> r.error().get());
                out.add(r.getOrThrow());
            }
            return DataResult.success(out);
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return obj -> {
            JsonElement e = obj.get(name);
            return e == null || e.isJsonNull() ? DataResult.success(Optional.empty()) : decode(e).<Optional<A>>map(Optional::of).mapError((name + ": ")::concat);
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A fallback) { return obj -> optionalFieldOf(name).decode(obj).map(o -> o.orElse(fallback)); }

    default MapCodec<A> fieldOf(String name) {
        return obj -> optionalFieldOf(name).decode(obj).flatMap(o -> o.isPresent() ? DataResult.success(o.get()) : DataResult.error(() -> "No key " + name + " in " + obj));
    }
}
