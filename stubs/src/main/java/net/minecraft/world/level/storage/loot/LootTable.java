// Stand-in for Minecraft's LootTable: plain, enough to run this mod without the game.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.neoforged.neoforge.common.loot.LootModifierManager;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(null, List.of());
    private final LootContextParamSet paramSet;
    private final List<LootPool> pools;
    private ResourceLocation lootTableId;

    public LootTable(LootContextParamSet paramSet, List<LootPool> pools) { this.paramSet = paramSet; this.pools = pools; }
    public void setLootTableId(ResourceLocation id) { this.lootTableId = id; }

    // Rolls every pool, then lets the loaded global loot modifiers change the result, as NeoForge does.
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        // The level's random is always used; the game can draw from the table's named random
        // sequence.
        LootContext context = new LootContext(params, params.getLevel().getRandom(), lootTableId);
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        // Stacks above their maximum size are kept whole and table functions are not applied; the
        // game applies them and splits such stacks.
        for (LootPool pool : pools) pool.addRandomItems(out::add, context);
        return LootModifierManager.modifyLoot(out, context);
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        if (paramSet != null) o.addProperty("type", "minecraft:" + paramSet.name());
        JsonArray a = new JsonArray(); pools.forEach(p -> a.add(p.toJson()));
        if (!pools.isEmpty()) o.add("pools", a);
        return o;
    }
    public static LootTable fromJson(ResourceLocation id, JsonObject json) {
        List<LootPool> pools = new ArrayList<>();
        if (json.has("pools")) for (JsonElement e : json.getAsJsonArray("pools")) pools.add(LootPool.fromJson(e.getAsJsonObject()));
        LootTable table = new LootTable(json.has("type") ? new LootContextParamSet(json.get("type").getAsString().replace("minecraft:", "")) : null, pools);
        table.setLootTableId(id);
        return table;
    }

    public static Builder lootTable() { return new Builder(); }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();
        private LootContextParamSet paramSet;

        public Builder withPool(LootPool pool) { pools.add(pool); return this; }
        public Builder setParamSet(LootContextParamSet set) { this.paramSet = set; return this; }
        public LootTable build() { return new LootTable(paramSet, List.copyOf(pools)); }
    }
}
