// Stand-in for Minecraft's LootPoolEntryContainer: plain, enough to run this mod without the game.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Unlike Minecraft's entries, these carry no weight or quality fields.
 */
public abstract class LootPoolEntryContainer {
    protected final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) { this.conditions = conditions; }
    public boolean canRun(LootContext context) { return conditions.stream().allMatch(c -> c.test(context)); }
    public abstract void createItemStack(Consumer<ItemStack> out, LootContext context);
    public abstract JsonObject toJson();

    protected JsonObject json(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:" + type);
        if (!conditions.isEmpty()) { JsonArray a = new JsonArray(); conditions.forEach(c -> a.add(c.toJson())); o.add("conditions", a); }
        return o;
    }

    public static LootPoolEntryContainer fromJson(JsonObject json) {
        List<LootItemCondition> conds = new ArrayList<>();
        if (json.has("conditions")) for (JsonElement e : json.getAsJsonArray("conditions")) conds.add(LootItemCondition.fromJson(e.getAsJsonObject()));
        // Any type but alternatives becomes an item entry read from name; Minecraft's empty, tag
        // and group types have no case here.
        String type = json.get("type").getAsString().replace("minecraft:", "");
        if (type.equals("alternatives")) {
            List<LootPoolEntryContainer> children = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray("children")) children.add(fromJson(e.getAsJsonObject()));
            return new AlternativesEntry(children, conds);
        }
        List<LootItemFunction> fns = new ArrayList<>();
        if (json.has("functions")) for (JsonElement e : json.getAsJsonArray("functions")) fns.add(LootItemFunction.fromJson(e.getAsJsonObject()));
        return new LootItem(BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get("name").getAsString())), fns, conds);
    }

    // One stack of an item, shaped by its functions.
    public static class LootItem extends LootPoolEntryContainer {
        private final Item item;
        private final List<LootItemFunction> functions;

        public LootItem(Item item, List<LootItemFunction> functions, List<LootItemCondition> conditions) { super(conditions); this.item = item; this.functions = functions; }
        @Override public void createItemStack(Consumer<ItemStack> out, LootContext context) {
            ItemStack stack = new ItemStack(item);
            for (LootItemFunction f : functions) stack = f.apply(stack, context);
            if (!stack.isEmpty()) out.accept(stack);
        }
        @Override public JsonObject toJson() {
            JsonObject o = json("item");
            o.addProperty("name", BuiltInRegistries.ITEM.getKey(item).toString());
            if (!functions.isEmpty()) { JsonArray a = new JsonArray(); functions.forEach(f -> a.add(f.toJson())); o.add("functions", a); }
            return o;
        }
    }

    // The first child that can run is the one that drops.
    public static class AlternativesEntry extends LootPoolEntryContainer {
        private final List<LootPoolEntryContainer> children;

        public AlternativesEntry(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) { super(conditions); this.children = children; }
        @Override public boolean canRun(LootContext context) { return super.canRun(context) && children.stream().anyMatch(c -> c.canRun(context)); }
        @Override public void createItemStack(Consumer<ItemStack> out, LootContext context) {
            for (LootPoolEntryContainer c : children) if (c.canRun(context)) { c.createItemStack(out, context); return; }
        }
        @Override public JsonObject toJson() {
            JsonObject o = json("alternatives"); JsonArray a = new JsonArray();
            children.forEach(c -> a.add(c.toJson())); o.add("children", a); return o;
        }
    }
}
