// Stand-in for Minecraft's LootItemCondition: plain, enough to run this mod without the game.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

// The conditions the block loot helpers use, as records; each writes and reads its own JSON form.
public interface LootItemCondition extends Predicate<LootContext> {
    JsonObject toJson();

    interface Builder { LootItemCondition build(); }

    static LootItemCondition fromJson(JsonObject json) {
        String type = json.get("condition").getAsString().replace("minecraft:", "");
        switch (type) {
            case "survives_explosion": return new SurvivesExplosion();
            case "inverted": return new Inverted(fromJson(json.getAsJsonObject("term")));
            case "any_of": {
                List<LootItemCondition> terms = new ArrayList<>();
                for (JsonElement e : json.getAsJsonArray("terms")) terms.add(fromJson(e.getAsJsonObject()));
                return new AnyOf(terms);
            }
            case "match_tool": {
                JsonObject p = json.getAsJsonObject("predicate");
                // items is read as one item id; Minecraft's tool predicate also takes lists and
                // tags.
                Item item = p.has("items") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(p.get("items").getAsString())) : null;
                return new MatchTool(item, p.has("enchantment") ? enchantment(p.get("enchantment").getAsString()) : null);
            }
            case "table_bonus": {
                JsonArray a = json.getAsJsonArray("chances");
                float[] chances = new float[a.size()];
                for (int i = 0; i < chances.length; i++) chances[i] = a.get(i).getAsFloat();
                return new TableBonus(enchantment(json.get("enchantment").getAsString()), chances);
            }
            case "block_state_property": {
                // Only the first listed property is kept; Minecraft's block_state_property checks
                // every listed property and also accepts value ranges.
                var e = json.getAsJsonObject("properties").entrySet().iterator().next();
                return new StateProperty(BuiltInRegistries.BLOCK.get(ResourceLocation.parse(json.get("block").getAsString())), e.getKey(), e.getValue().getAsString());
            }
            default: throw new IllegalArgumentException("Unknown loot condition " + type);
        }
    }
    private static ResourceKey<Enchantment> enchantment(String id) { return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id)); }
    private static int enchantmentLevel(ItemStack tool, ResourceKey<Enchantment> key) {
        if (tool == null) return 0;
        for (Holder<Enchantment> held : tool.getTagEnchantments().keySet()) if (held.is(key)) return tool.getTagEnchantments().getLevel(held);
        return 0;
    }
    private static JsonObject typed(String type) { JsonObject o = new JsonObject(); o.addProperty("condition", "minecraft:" + type); return o; }

    record SurvivesExplosion() implements LootItemCondition {
        @Override public boolean test(LootContext c) { Float r = c.getParamOrNull(LootContextParams.EXPLOSION_RADIUS); return r == null || c.getRandom().nextFloat() <= 1.0F / r; }
        @Override public JsonObject toJson() { return typed("survives_explosion"); }
    }

    record Inverted(LootItemCondition term) implements LootItemCondition {
        @Override public boolean test(LootContext c) { return !term.test(c); }
        @Override public JsonObject toJson() { JsonObject o = typed("inverted"); o.add("term", term.toJson()); return o; }
    }

    record AnyOf(List<LootItemCondition> terms) implements LootItemCondition {
        @Override public boolean test(LootContext c) { return terms.stream().anyMatch(t -> t.test(c)); }
        @Override public JsonObject toJson() {
            JsonObject o = typed("any_of"); JsonArray a = new JsonArray();
            terms.forEach(t -> a.add(t.toJson())); o.add("terms", a); return o;
        }
    }

    // The tool must be the item (when given) and carry the enchantment (when given).
    record MatchTool(Item item, ResourceKey<Enchantment> enchantment) implements LootItemCondition {
        @Override public boolean test(LootContext c) {
            ItemStack tool = c.getParamOrNull(LootContextParams.TOOL);
            return tool != null && (item == null || tool.is(item)) && (enchantment == null || enchantmentLevel(tool, enchantment) > 0);
        }
        @Override public JsonObject toJson() {
            JsonObject o = typed("match_tool"), p = new JsonObject();
            if (item != null) p.addProperty("items", BuiltInRegistries.ITEM.getKey(item).toString());
            if (enchantment != null) p.addProperty("enchantment", enchantment.location().toString());
            o.add("predicate", p); return o;
        }
    }

    // Chance by the tool's level of the enchantment; levels past the table use its last entry.
    record TableBonus(ResourceKey<Enchantment> enchantment, float[] chances) implements LootItemCondition {
        @Override public boolean test(LootContext c) {
            int lvl = enchantmentLevel(c.getParamOrNull(LootContextParams.TOOL), enchantment);
            return c.getRandom().nextFloat() < chances[Math.min(lvl, chances.length - 1)];
        }
        @Override public JsonObject toJson() {
            JsonObject o = typed("table_bonus"); o.addProperty("enchantment", enchantment.location().toString());
            JsonArray a = new JsonArray(); for (float f : chances) a.add(f); o.add("chances", a); return o;
        }
    }

    record StateProperty(Block block, String property, String value) implements LootItemCondition {
        @Override public boolean test(LootContext c) {
            BlockState s = c.getParamOrNull(LootContextParams.BLOCK_STATE);
            if (s == null || !s.is(block)) return false;
            Property<?> p = block.getStateDefinition().getProperty(property);
            return p != null && value.equals(name(s, p));
        }
        private static <T extends Comparable<T>> String name(BlockState s, Property<T> p) { return p.getName(s.getValue(p)); }
        @Override public JsonObject toJson() {
            JsonObject o = typed("block_state_property"), p = new JsonObject();
            o.addProperty("block", BuiltInRegistries.BLOCK.getKey(block).toString());
            p.addProperty(property, value); o.add("properties", p); return o;
        }
    }
}
