// Stand-in for Mojang's Codec: plain, enough to run this mod without the game.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

// A two-way mapping between a value and its JSON form (other formats go through their DynamicOps).
public interface Codec<A> {
    JsonElement write(A value);
    A read(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> write, Function<JsonElement, A> read) {
        return new Codec<>() {
            public JsonElement write(A value) { return write.apply(value); }
            public A read(JsonElement json) { return read.apply(json); }
        };
    }
    private static JsonPrimitive primitive(JsonElement json) {
        if (json == null || !json.isJsonPrimitive()) throw new JsonParseException("Not a primitive: " + json);
        return json.getAsJsonPrimitive();
    }
    private static Number number(JsonElement json) {
        JsonPrimitive p = primitive(json);
        if (p.isBoolean()) return p.getAsBoolean() ? 1 : 0;
        if (!p.isNumber()) throw new JsonParseException("Not a number: " + json);
        return p.getAsNumber();
    }

    Codec<Integer> INT = of(JsonPrimitive::new, j -> number(j).intValue());
    Codec<Long> LONG = of(JsonPrimitive::new, j -> number(j).longValue());
    Codec<Float> FLOAT = of(JsonPrimitive::new, j -> number(j).floatValue());
    Codec<Boolean> BOOL = of(JsonPrimitive::new, j -> primitive(j).isBoolean() ? j.getAsBoolean() : number(j).intValue() != 0);
    Codec<String> STRING = of(JsonPrimitive::new, j -> {
        if (!primitive(j).isString()) throw new JsonParseException("Not a string: " + j);
        return j.getAsString();
    });

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> write(from.apply(s)), j -> to.apply(read(j)));
    }
    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray out = new JsonArray();
            for (A a : list) out.add(write(a));
            return out;
        }, j -> {
            if (!j.isJsonArray()) throw new JsonParseException("Not a list: " + j);
            List<A> out = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray()) out.add(read(e));
            return List.copyOf(out);
        });
    }
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((a, o) -> o.add(name, write(a)), o -> {
            if (!o.has(name)) throw new JsonParseException("No key " + name + " in " + o);
            return read(o.get(name));
        });
    }
    /**
     * With a default, this stub always writes the field, even when the value equals the default;
     * DataFixerUpper's optionalFieldOf leaves such a field out when encoding.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((a, o) -> o.add(name, write(a)), o -> o.has(name) ? read(o.get(name)) : defaultValue);
    }
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((a, o) -> a.ifPresent(v -> o.add(name, write(v))),
                o -> o.has(name) ? Optional.of(read(o.get(name))) : Optional.empty());
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        try { return DataResult.success(ops.fromJson(write(value))); }
        catch (RuntimeException e) { return DataResult.error(() -> "Failed to encode " + value + ": " + e.getMessage()); }
    }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try { return DataResult.success(read(ops.toJson(input))); }
        catch (RuntimeException e) { return DataResult.error(() -> "Failed to decode " + input + ": " + e.getMessage()); }
    }
}
