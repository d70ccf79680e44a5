// Stand-in for NeoForge's IGlobalLootModifier: plain, enough to run this mod without the game.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface IGlobalLootModifier {
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = Codec.of(conds -> {
        JsonArray a = new JsonArray();
        for (LootItemCondition c : conds) a.add(c.toJson());
        return a;
    }, json -> {
        JsonArray a = json.getAsJsonArray();
        LootItemCondition[] out = new LootItemCondition[a.size()];
        for (int i = 0; i < out.length; i++) out[i] = LootItemCondition.fromJson(a.get(i).getAsJsonObject());
        return out;
    });

    // "type" names the modifier's codec in the serializer registry; the other fields are the codec's.
    @SuppressWarnings("unchecked")
    Codec<IGlobalLootModifier> DIRECT_CODEC = Codec.of(m -> {
        JsonObject o = new JsonObject();
        o.addProperty("type", NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKey(m.codec()).toString());
        ((MapCodec<IGlobalLootModifier>) m.codec()).write(m, o);
        return o;
    }, json -> {
        JsonObject o = json.getAsJsonObject();
        MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(ResourceLocation.parse(o.get("type").getAsString()));
        // The decoder throws JsonParseException for an unknown type, while NeoForge's registry
        // dispatch codec reports the error as a failed result.
        if (codec == null) throw new JsonParseException("Unknown loot modifier type " + o.get("type"));
        return codec.read(o);
    });

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
    MapCodec<? extends IGlobalLootModifier> codec();
}
