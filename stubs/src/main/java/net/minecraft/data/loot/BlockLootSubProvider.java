// Stand-in for Minecraft's BlockLootSubProvider: plain, enough to run this mod without the game.
package net.minecraft.data.loot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer.LootItem;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

// generate() fills one table per block; every known block must get one, and no table may name a non-block.
public abstract class BlockLootSubProvider implements LootTableSubProvider {
    protected static final float[] NORMAL_LEAVES_SAPLING_CHANCES = {0.05F, 0.0625F, 0.083333336F, 0.1F};
    private static final float[] NORMAL_LEAVES_STICK_CHANCES = {0.02F, 0.022222223F, 0.025F, 0.033333335F, 0.1F};
    private static final LootItemCondition SILK_TOUCH = new LootItemCondition.MatchTool(null, Enchantments.SILK_TOUCH);
    private static final LootItemCondition SHEARS = new LootItemCondition.MatchTool(Items.SHEARS, null);
    private static final LootItemCondition SILK_OR_SHEARS = new LootItemCondition.AnyOf(List.of(SILK_TOUCH, SHEARS));
    protected final Set<Item> explosionResistant;
    protected final HolderLookup.Provider registries;
    protected final Map<ResourceKey<LootTable>, LootTable.Builder> map = new HashMap<>();

    /**
     * The enabled feature flags are dropped here and never read. Minecraft keeps them and uses
     * them to skip disabled blocks.
     */
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
        this.explosionResistant = explosionResistant; this.registries = registries;
    }

    protected abstract void generate();
    protected Iterable<Block> getKnownBlocks() { return BuiltInRegistries.BLOCK; }

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        generate();
        // Every known block is checked here. Minecraft skips disabled blocks, blocks whose loot
        // table is the empty built-in one, and blocks whose key was already handled. In this stub
        // a block with no table fails, and so does a second block that shares a key, because
        // map.remove already took its table.
        for (Block block : getKnownBlocks()) {
            ResourceKey<LootTable> key = block.getLootTable();
            LootTable.Builder table = map.remove(key);
            if (table == null) throw new IllegalStateException("Missing loot table '" + key.location() + "' for '" + BuiltInRegistries.BLOCK.getKey(block) + "'");
            output.accept(key, table);
        }
        if (!map.isEmpty()) throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
    }

    private static LootTable.Builder onePool(LootPoolEntryContainer entry, List<LootItemCondition> conditions) { return LootTable.lootTable().withPool(new LootPool(ConstantValue.exactly(1), List.of(entry), conditions)); }
    private List<LootItemCondition> survives(ItemLike item) { return explosionResistant.contains(item.asItem()) ? List.of() : List.of(new LootItemCondition.SurvivesExplosion()); }
    private static LootItem item(ItemLike item, List<LootItemFunction> functions, List<LootItemCondition> conditions) { return new LootItem(item.asItem(), functions, conditions); }

    protected void add(Block block, LootTable.Builder table) { map.put(block.getLootTable(), table); }
    protected void add(Block block, Function<Block, LootTable.Builder> factory) { add(block, factory.apply(block)); }
    protected void dropSelf(Block block) { add(block, createSingleItemTable(block)); }
    protected static LootTable.Builder noDrop() { return LootTable.lootTable(); }

    protected LootTable.Builder createSingleItemTable(ItemLike item) { return onePool(item(item, List.of(), List.of()), survives(item)); }

    // With Silk Touch the block itself, otherwise the item.
    protected LootTable.Builder createSingleItemTableWithSilkTouch(Block block, ItemLike item) {
        return onePool(new AlternativesEntry(List.of(item(block, List.of(), List.of(SILK_TOUCH)), item(item, List.of(), survives(item))), List.of()), List.of());
    }
    protected LootTable.Builder createSingleItemTableWithSilkTouch(Block block, ItemLike item, NumberProvider count) {
        return onePool(new AlternativesEntry(List.of(item(block, List.of(), List.of(SILK_TOUCH)),
                item(item, List.of(new LootItemFunction.SetCount(count), new LootItemFunction.ExplosionDecay()), List.of())), List.of()), List.of());
    }
    protected LootTable.Builder createOreDrop(Block block, Item item) {
        return onePool(new AlternativesEntry(List.of(item(block, List.of(), List.of(SILK_TOUCH)),
                item(item, List.of(new LootItemFunction.OreBonus(Enchantments.FORTUNE), new LootItemFunction.ExplosionDecay()), List.of())), List.of()), List.of());
    }
    protected LootTable.Builder createShearsOnlyDrop(ItemLike item) { return onePool(item(item, List.of(), List.of(SHEARS)), List.of()); }

    // Silk Touch or shears keep the leaves; otherwise a Fortune-scaled chance of the sapling, and of one or two sticks.
    protected LootTable.Builder createLeavesDrops(Block leaves, Block sapling, float... chances) {
        LootItem saplingEntry = item(sapling, List.of(), List.of(new LootItemCondition.SurvivesExplosion(), new LootItemCondition.TableBonus(Enchantments.FORTUNE, chances)));
        LootItem sticks = item(Items.STICK, List.of(new LootItemFunction.SetCount(UniformGenerator.between(1.0F, 2.0F)), new LootItemFunction.ExplosionDecay()),
                List.of(new LootItemCondition.TableBonus(Enchantments.FORTUNE, NORMAL_LEAVES_STICK_CHANCES)));
        return onePool(new AlternativesEntry(List.of(item(leaves, List.of(), List.of(SILK_OR_SHEARS)), saplingEntry), List.of()), List.of())
                .withPool(new LootPool(ConstantValue.exactly(1), List.of(sticks), List.of(new LootItemCondition.Inverted(SILK_OR_SHEARS))));
    }

    // A double slab drops two.
    protected LootTable.Builder createSlabItemTable(Block block) {
        return onePool(new AlternativesEntry(List.of(
                item(block, List.of(new LootItemFunction.SetCount(ConstantValue.exactly(2)), new LootItemFunction.ExplosionDecay()), List.of(new LootItemCondition.StateProperty(block, "type", "double"))),
                item(block, List.of(new LootItemFunction.ExplosionDecay()), List.of())), List.of()), List.of());
    }
}
