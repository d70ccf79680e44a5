// Stand-in for Minecraft's LootItemFunction: plain, enough to run this mod without the game.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

// The functions the block loot helpers use, as records; each writes and reads its own JSON form.
public interface LootItemFunction {
    ItemStack apply(ItemStack stack, LootContext context);
    JsonObject toJson();

    /**
     * Reads three function types and ignores conditions on a function, which Minecraft checks
     * before applying it.
     */
    static LootItemFunction fromJson(JsonObject json) {
        String type = json.get("function").getAsString().replace("minecraft:", "");
        return switch (type) {
            case "set_count" -> new SetCount(NumberProvider.fromJson(json.get("count")));
            case "explosion_decay" -> new ExplosionDecay();
            // Formula is not read, so every apply_bonus acts as ore_drops, unlike Minecraft's
            // binomial and uniform formulas.
            case "apply_bonus" -> new OreBonus(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(json.get("enchantment").getAsString())));
            default -> throw new IllegalArgumentException("Unknown loot function " + type);
        };
    }
    private static JsonObject typed(String type) { JsonObject o = new JsonObject(); o.addProperty("function", "minecraft:" + type); return o; }

    record SetCount(NumberProvider count) implements LootItemFunction {
        /**
         * Always sets the count; Minecraft's set_count can add to it when its add flag is set.
         */
        @Override public ItemStack apply(ItemStack stack, LootContext c) { stack.setCount(count.getInt(c)); return stack; }
        @Override public JsonObject toJson() { JsonObject o = typed("set_count"); o.add("count", count.toJson()); return o; }
    }

    // Each item of the stack survives an explosion with chance 1/radius.
    record ExplosionDecay() implements LootItemFunction {
        @Override public ItemStack apply(ItemStack stack, LootContext c) {
            Float r = c.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
            if (r == null) return stack;
            int kept = 0;
            for (int i = 0; i < stack.getCount(); i++) if (c.getRandom().nextFloat() <= 1.0F / r) kept++;
            stack.setCount(kept);
            return stack;
        }
        @Override public JsonObject toJson() { return typed("explosion_decay"); }
    }

    // The ore formula: with Fortune n, the count is multiplied by max(1, random(0..n+1)).
    record OreBonus(ResourceKey<Enchantment> enchantment) implements LootItemFunction {
        @Override public ItemStack apply(ItemStack stack, LootContext c) {
            ItemStack tool = c.getParamOrNull(LootContextParams.TOOL);
            int lvl = 0;
            if (tool != null) for (Holder<Enchantment> h : tool.getTagEnchantments().keySet()) if (h.is(enchantment)) lvl = tool.getTagEnchantments().getLevel(h);
            if (lvl > 0) stack.setCount(stack.getCount() * Math.max(1, c.getRandom().nextInt(lvl + 2)));
            return stack;
        }
        @Override public JsonObject toJson() { JsonObject o = typed("apply_bonus"); o.addProperty("enchantment", enchantment.location().toString()); o.addProperty("formula", "minecraft:ore_drops"); return o; }
    }
}
