// Stand-in for Mojang's MapCodec: plain, enough to run this mod without the game.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;

// Writes a value as fields of a JSON object and reads it back from them.
public interface MapCodec<A> {
    void write(A value, JsonObject into);
    A read(JsonObject from);

    static <A> MapCodec<A> of(BiConsumer<A, JsonObject> write, Function<JsonObject, A> read) {
        return new MapCodec<>() {
            public void write(A value, JsonObject into) { write.accept(value, into); }
            public A read(JsonObject from) { return read.apply(from); }
        };
    }
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
    default Codec<A> codec() {
        return Codec.of(a -> { JsonObject o = new JsonObject(); write(a, o); return o; }, j -> {
            if (!j.isJsonObject()) throw new JsonParseException("Not an object: " + j);
            return read(j.getAsJsonObject());
        });
    }
}
