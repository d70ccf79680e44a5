/*
 * Adds one stack of a random item from the common-souls item tag to chest loot. CODEC reads the
 * conditions plus optional chance, min and max, and the constructor clamps the count bounds.
 * doApply returns the loot unchanged at the first failed check: config flag, chest table, chance
 * roll, then empty tag.
 */
package net.galsatia.soulreaper.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.util.ModTags;

public class AddSoulLootModifier extends LootModifier {

    /**
     * Only conditions is required; omitted fields give a 0.25 chance of a single item.
     */
    public static final MapCodec<AddSoulLootModifier> CODEC =
            RecordCodecBuilder.mapCodec(inst -> inst.group(
                    IGlobalLootModifier.LOOT_CONDITIONS_CODEC.fieldOf("conditions").forGetter(m -> m.conditions),
                    Codec.FLOAT.optionalFieldOf("chance", 0.25F).forGetter(m -> m.chance),
                    Codec.INT.optionalFieldOf("min", 1).forGetter(m -> m.min),
                    Codec.INT.optionalFieldOf("max", 1).forGetter(m -> m.max)
            ).apply(inst, AddSoulLootModifier::new));

    private final float chance;
    private final int min;
    private final int max;

    public AddSoulLootModifier(LootItemCondition[] conditions, float chance, int min, int max) {
        super(conditions);
        this.chance = chance;
        // Clamped so min is at least 1 and max is never below min: min 0, max -3 becomes 1 and 1.
        this.min = Math.max(1, min);
        this.max = Math.max(this.min, max);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (!Config.soulChestLoot) return generatedLoot;
        ResourceLocation queried = context.getQueriedLootTableId();
        // A null table id, or a path outside chests/, leaves the loot unchanged.
        if (queried == null || !queried.getPath().startsWith("chests/")) return generatedLoot;

        RandomSource random = context.getRandom();
        // nextFloat is in [0, 1), so a chance of 0.25 adds loot on a quarter of rolls; 0 or less
        // never adds, and 1 or more always does.
        if (random.nextFloat() >= this.chance) return generatedLoot;

        List<Holder<Item>> commons = context.getLevel()
                .registryAccess()
                .lookupOrThrow(Registries.ITEM)
                .get(ModTags.Items.COMMON_SOULS)
                .map(set -> set.stream().toList())
                .orElse(List.of());

        if (commons.isEmpty()) return generatedLoot;

        Item pick = commons.get(random.nextInt(commons.size())).value();
        // Inclusive range: min 2, max 5 gives 2 + nextInt(4), so 2 to 5.
        int amount = this.min >= this.max ? this.min : this.min + random.nextInt(this.max - this.min + 1);

        generatedLoot.add(new ItemStack(pick, amount));
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return ModLootModifiers.ADD_SOUL.get();
    }
}
