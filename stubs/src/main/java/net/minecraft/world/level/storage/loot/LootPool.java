// Stand-in for Minecraft's LootPool: plain, enough to run this mod without the game.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final NumberProvider rolls;
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;

    public LootPool(NumberProvider rolls, List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions) { this.rolls = rolls; this.entries = entries; this.conditions = conditions; }

    // Each roll picks one of the entries that can run, evenly.
    public void addRandomItems(Consumer<ItemStack> out, LootContext context) {
        if (!conditions.stream().allMatch(c -> c.test(context))) return;
        // Bonus rolls and luck add nothing here; the game adds the floor of bonus_rolls times
        // luck.
        for (int i = rolls.getInt(context); i > 0; i--) {
            List<LootPoolEntryContainer> ready = entries.stream().filter(e -> e.canRun(context)).toList();
            // Entry weights are not used; the game draws by weight and quality.
            if (!ready.isEmpty()) ready.get(context.getRandom().nextInt(ready.size())).createItemStack(out, context);
        }
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.add("rolls", rolls.toJson());
        o.addProperty("bonus_rolls", 0.0);
        JsonArray e = new JsonArray(); entries.forEach(x -> e.add(x.toJson())); o.add("entries", e);
        if (!conditions.isEmpty()) { JsonArray c = new JsonArray(); conditions.forEach(x -> c.add(x.toJson())); o.add("conditions", c); }
        return o;
    }
    public static LootPool fromJson(JsonObject json) {
        List<LootPoolEntryContainer> entries = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray("entries")) entries.add(LootPoolEntryContainer.fromJson(e.getAsJsonObject()));
        List<LootItemCondition> conds = new ArrayList<>();
        if (json.has("conditions")) for (JsonElement e : json.getAsJsonArray("conditions")) conds.add(LootItemCondition.fromJson(e.getAsJsonObject()));
        // Missing rolls default to one, where the game requires them, and pool functions are not
        // read.
        return new LootPool(json.has("rolls") ? NumberProvider.fromJson(json.get("rolls")) : ConstantValue.exactly(1), entries, conds);
    }
}
