// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;
import java.util.function.*;

public interface Codec<A> {
    DataResult<A> decode(JsonElement json);

    Codec<Integer> INT = primitive(p -> p.isNumber() ? p.getAsInt() : null);
    Codec<Boolean> BOOL = primitive(p -> p.isBoolean() ? p.getAsBoolean() : null);
    Codec<String> STRING = primitive(p -> p.isString() ? p.getAsString() : null);

    private static <T> Codec<T> primitive(Function<JsonPrimitive, T> read) {
        return json -> {
            T value = json.isJsonPrimitive() ? read.apply(json.getAsJsonPrimitive()) : null;
            return value != null ? DataResult.success(value) : DataResult.error(() -> "Unexpected value: " + json);
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        return json -> INT.decode(json).flatMap(v -> v >= min && v <= max ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    /**
     * The from function goes unused because this stub only decodes; the real xmap keeps it for
     * encoding.
     */
    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) { return json -> decode(json).map(to); }

    default Codec<List<A>> listOf() {
        return json -> {
            if (!json.isJsonArray()) return DataResult.error(() -> "Not a list: " + json);
            var out = new ArrayList<A>();
            for (var element : json.getAsJsonArray()) {
                var r = decode(element);
                if (!r.isSuccess()) return r.map(List::of);
                out.add(r.value());
            }
            return DataResult.success(out);
        };
    }

    default MapCodec<A> fieldOf(String name) { return obj -> obj.has(name) ? decode(obj.get(name)) : DataResult.error(() -> "No key " + name + " in " + obj); }
    default MapCodec<A> optionalFieldOf(String name, A fallback) { return obj -> obj.has(name) ? decode(obj.get(name)) : DataResult.success(fallback); }
}
