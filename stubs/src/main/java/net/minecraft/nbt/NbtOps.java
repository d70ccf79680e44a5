// Stand-in for Minecraft's NbtOps: plain, enough to run this mod without the game.
package net.minecraft.nbt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.DynamicOps;
import java.math.BigDecimal;

// Tags as a codec format: converted to and from the JSON the stand-in's codecs speak.
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}

    @Override public Tag fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            CompoundTag out = new CompoundTag();
            json.getAsJsonObject().entrySet().forEach(e -> out.put(e.getKey(), fromJson(e.getValue())));
            return out;
        }
        if (json.isJsonArray()) {
            ListTag out = new ListTag();
            json.getAsJsonArray().forEach(e -> out.add(fromJson(e)));
            return out;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return new NumericTag(Tag.TAG_BYTE, (byte) (p.getAsBoolean() ? 1 : 0));
        if (p.isString()) return StringTag.valueOf(p.getAsString());
        Number n = p.getAsNumber();
        // Byte and short widen to int tags here. Whole numbers become int or long, and decimals
        // become double. JsonOps conversion instead picks the narrowest of byte, short, int or
        // long, and uses float when it is exact.
        if (n instanceof Integer || n instanceof Short || n instanceof Byte) return new NumericTag(Tag.TAG_INT, n.intValue());
        if (n instanceof Long) return new NumericTag(Tag.TAG_LONG, n.longValue());
        if (n instanceof Float) return new NumericTag(Tag.TAG_FLOAT, n.floatValue());
        if (n instanceof Double) return new NumericTag(Tag.TAG_DOUBLE, n.doubleValue());
        BigDecimal d = new BigDecimal(n.toString());
        if (d.scale() > 0) return new NumericTag(Tag.TAG_DOUBLE, d.doubleValue());
        long l = d.longValueExact();
        return l == (int) l ? new NumericTag(Tag.TAG_INT, (int) l) : new NumericTag(Tag.TAG_LONG, l);
    }

    @Override public JsonElement toJson(Tag tag) {
        if (tag instanceof CompoundTag c) {
            JsonObject out = new JsonObject();
            for (String k : c.getAllKeys()) out.add(k, toJson(c.get(k)));
            return out;
        }
        if (tag instanceof ListTag l) {
            JsonArray out = new JsonArray();
            l.forEach(t -> out.add(toJson(t)));
            return out;
        }
        if (tag instanceof IntArrayTag a) {
            JsonArray out = new JsonArray();
            for (int i : a.getAsIntArray()) out.add(i);
            return out;
        }
        if (tag instanceof NumericTag n) return new JsonPrimitive(n.value());
        return new JsonPrimitive(tag.getAsString());
    }
}
