// Stand-in for Mojang's RecordCodecBuilder: plain, enough to run this mod without the game.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

// One field of a record: its map codec and how to read it off the record.
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) { this.field = field; this.getter = getter; }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

    private static <O> MapCodec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> ctor) {
        return MapCodec.of((value, out) -> { for (RecordCodecBuilder<O, ?> f : fields) f.writeFrom(value, out); }, in -> {
            Object[] args = new Object[fields.size()];
            for (int i = 0; i < args.length; i++) args[i] = fields.get(i).field.read(in);
            return ctor.apply(args);
        });
    }
    private void writeFrom(O value, JsonObject out) { field.write(getter.apply(value), out); }

    public static final class Instance<O> {
        /**
         * This stub offers group only for two or four fields, whereas DataFixerUpper's Instance
         * offers it for one to sixteen fields.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) { return new P2<>(f1, f2); }
        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                             RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    @SuppressWarnings("unchecked")
    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        /**
         * The inst argument is ignored in this stub.
         */
        public MapCodec<O> apply(Instance<O> inst, BiFunction<F1, F2, O> ctor) { return build(List.of(f1, f2), a -> ctor.apply((F1) a[0], (F2) a[1])); }
    }
    @SuppressWarnings("unchecked")
    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                                        RecordCodecBuilder<O, F4> f4) {
        public MapCodec<O> apply(Instance<O> inst, Function4<F1, F2, F3, F4, O> ctor) {
            return build(List.of(f1, f2, f3, f4), a -> ctor.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3]));
        }
    }
}
