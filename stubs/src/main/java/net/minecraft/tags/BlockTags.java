// Stand-in for Minecraft's BlockTags: plain, enough to run this mod without the game.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

// The vanilla Block tags the mod names.
public final class BlockTags {
    public static final TagKey<Block> DIRT = bind("dirt");
    public static final TagKey<Block> FLOWERS = bind("flowers");
    public static final TagKey<Block> IMPERMEABLE = bind("impermeable");
    public static final TagKey<Block> INCORRECT_FOR_DIAMOND_TOOL = bind("incorrect_for_diamond_tool");
    public static final TagKey<Block> LEAVES = bind("leaves");
    public static final TagKey<Block> LOGS = bind("logs");
    public static final TagKey<Block> LOGS_THAT_BURN = bind("logs_that_burn");
    public static final TagKey<Block> MINEABLE_WITH_AXE = bind("mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = bind("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = bind("mineable/shovel");
    public static final TagKey<Block> NEEDS_DIAMOND_TOOL = bind("needs_diamond_tool");
    public static final TagKey<Block> NEEDS_IRON_TOOL = bind("needs_iron_tool");
    public static final TagKey<Block> PLANKS = bind("planks");
    public static final TagKey<Block> SAPLINGS = bind("saplings");
    public static final TagKey<Block> SLABS = bind("slabs");
    public static final TagKey<Block> SMALL_FLOWERS = bind("small_flowers");
    public static final TagKey<Block> STAIRS = bind("stairs");
    public static final TagKey<Block> WALLS = bind("walls");

    private BlockTags() {}
    private static TagKey<Block> bind(String id) { return create(ResourceLocation.withDefaultNamespace(id)); }
    /**
     * Each call builds a new record, so equal ids give equal but not identical keys, while the
     * game interns tag keys so that == also holds.
     */
    public static TagKey<Block> create(ResourceLocation id) { return TagKey.create(Registries.BLOCK, id); }
}
