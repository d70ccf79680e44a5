/*
 * Declares every block of the soulreaper mod in a NeoForge deferred register and pairs each with a
 * block item of the same name. Each public field goes through registerBlock, which adds the block
 * supplier to BLOCKS and a BlockItem supplier to ModItems.ITEMS. The suppliers only run later,
 * when the registration events fire, so no block object exists while this class initializes.
 * register(IEventBus) must be called with the mod event bus for any of these blocks to be created.
 * The items are added to ModItems.ITEMS, but this class never attaches that register to a bus.
 */
package net.galsatia.soulreaper.block;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.galsatia.soulreaper.block.custom.DepletedSoulVeinBlock;
import net.galsatia.soulreaper.block.custom.FusionAltar;
import net.galsatia.soulreaper.block.custom.SoulCrucible;
import net.galsatia.soulreaper.block.custom.SoulForge;
import net.galsatia.soulreaper.block.custom.SoulGrave;
import net.galsatia.soulreaper.block.custom.SoulHarvester;
import net.galsatia.soulreaper.block.custom.SoulPedestal;
import net.galsatia.soulreaper.block.custom.SoulPylon;
import net.galsatia.soulreaper.block.custom.SoulVeinBlock;
import net.galsatia.soulreaper.block.custom.ThrongPC;
import net.galsatia.soulreaper.item.ModItems;

public class ModBlocks {
    /**
     * Must stay the first static field: static initializers run top to bottom, and every field
     * below calls registerBlock, which writes into BLOCKS, so moving this lower would hit a null
     * register.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("soulreaper");

    /**
     * The one-argument strength sets destroy time and explosion resistance to the same value.
     * requiresCorrectToolForDrops means breaking it without a correct tool yields no drop.
     */
    public static final DeferredBlock<Block> FUSION_ALTAR = registerBlock("fusion_altar",
            () -> new FusionAltar(BlockBehaviour.Properties.of()
                    .strength(4.0f).requiresCorrectToolForDrops().sound(SoundType.ANVIL)));
    public static final DeferredBlock<Block> THRONG_PC = registerBlock("throng_pc",
            () -> new ThrongPC(BlockBehaviour.Properties.of()
                    .strength(4.0f).requiresCorrectToolForDrops().sound(SoundType.METAL)));
    /**
     * The lightLevel lambdas ignore the state they receive, so the forge always emits light level
     * 6.
     */
    public static final DeferredBlock<Block> SOUL_FORGE = registerBlock("soul_forge",
            () -> new SoulForge(BlockBehaviour.Properties.of()
                    .strength(3.5f).requiresCorrectToolForDrops().sound(SoundType.STONE).lightLevel(s -> 6)));

    public static final DeferredBlock<Block> SOUL_ESSENCE_BLOCK = registerBlock("soul_essence_block",
            () -> new Block(BlockBehaviour.Properties.of()
                    .strength(3.0f).requiresCorrectToolForDrops().sound(SoundType.AMETHYST).lightLevel(s -> 9)));

    /**
     * Uses a constant light level of 7 for every state, unlike the pylon, whose light comes from
     * SoulPylon.signalFor.
     */
    public static final DeferredBlock<Block> SOUL_CRUCIBLE = registerBlock("soul_crucible",
            () -> new SoulCrucible(BlockBehaviour.Properties.of()
                    .strength(3.5f).requiresCorrectToolForDrops().sound(SoundType.METAL).lightLevel(s -> 7)));

    /**
     * noOcclusion stops this block from culling neighbouring faces, so a model that does not fill
     * the cube shows no gaps.
     */
    public static final DeferredBlock<Block> SOUL_PEDESTAL = registerBlock("soul_pedestal",
            () -> new SoulPedestal(BlockBehaviour.Properties.of()
                    .strength(3.0f).requiresCorrectToolForDrops().sound(SoundType.DEEPSLATE_BRICKS)
                    .noOcclusion().lightLevel(s -> 4)));

    // Soul pylon. Light level is computed from the block state.
    public static final DeferredBlock<Block> SOUL_PYLON = registerBlock("soul_pylon",
            () -> new SoulPylon(BlockBehaviour.Properties.of()
                    .strength(3.5f).requiresCorrectToolForDrops().sound(SoundType.AMETHYST)
                    .lightLevel(SoulPylon::signalFor)));

    /**
     * The only custom machine block here without requiresCorrectToolForDrops, so it drops when
     * broken by hand; strength 2.0F also makes it the quickest of them to break.
     */
    public static final DeferredBlock<Block> SOUL_GRAVE = registerBlock("soul_grave",
            () -> new SoulGrave(BlockBehaviour.Properties.of()
                    .strength(2.0F).sound(SoundType.DEEPSLATE_BRICKS)
                    .noOcclusion().lightLevel(s -> 3)));

    public static final DeferredBlock<Block> SOUL_HARVESTER = registerBlock("soul_harvester",
            () -> new SoulHarvester(BlockBehaviour.Properties.of()
                    .strength(3.5f).requiresCorrectToolForDrops().sound(SoundType.METAL).lightLevel(s -> 6)));

    // --- Raw materials ---------------------------------------------------
    public static final DeferredBlock<Block> HOLLOW_STEEL_ORE = registerBlock("hollow_steel_ore",
            () -> new net.minecraft.world.level.block.DropExperienceBlock(
                    net.minecraft.util.valueproviders.UniformInt.of(2, 5),
                    BlockBehaviour.Properties.of()
                    .strength(4.5f, 4.0f).requiresCorrectToolForDrops().sound(SoundType.DEEPSLATE)));
    /**
     * With two arguments, strength sets destroy time (5.5) and explosion resistance (8.0)
     * separately.
     */
    public static final DeferredBlock<Block> HOLLOW_STEEL_BLOCK = registerBlock("hollow_steel_block",
            () -> new Block(BlockBehaviour.Properties.of()
                    .strength(5.5f, 8.0f).requiresCorrectToolForDrops().sound(SoundType.METAL)
                    .lightLevel(s -> 1)));
    public static final DeferredBlock<Block> RAW_HOLLOW_STEEL_BLOCK = registerBlock("raw_hollow_steel_block",
            () -> new Block(BlockBehaviour.Properties.of()
                    .strength(5.0f, 6.0f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    /**
     * Same hardness, resistance, sound and light as the soulstone family below, but built directly
     * rather than through soulstoneProps.
     */
    public static final DeferredBlock<Block> SOULSTONE = registerBlock("soulstone",
            () -> new Block(BlockBehaviour.Properties.of()
                    .strength(2.5f, 8.0f).requiresCorrectToolForDrops().sound(SoundType.DEEPSLATE)
                    .lightLevel(s -> 2)));

    /**
     * PushReaction.DESTROY makes a piston break the crystal instead of moving it.
     */
    public static final DeferredBlock<Block> SOUL_CRYSTAL = registerBlock("soul_crystal",
            () -> new net.minecraft.world.level.block.AmethystClusterBlock(7.0f, 3.0f,
                    BlockBehaviour.Properties.of().strength(1.0f).sound(SoundType.AMETHYST_CLUSTER)
                            .noOcclusion().lightLevel(s -> 7).pushReaction(net.minecraft.world.level.material.PushReaction.DESTROY)));

    // --- Soulstone vanilla-style family (bricks / pillar / slab / stairs / wall / chiseled) ---
    private static BlockBehaviour.Properties soulstoneProps() {
        // Builds a new Properties object on each call by copying deepslate bricks and then
        // overriding colour, strength, sound and light. Each caller therefore gets its own copy
        // and can change it without affecting the others.
        return BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.DEEPSLATE_BRICKS)
                .mapColor(net.minecraft.world.level.material.MapColor.COLOR_BLUE)
                .strength(2.5f, 8.0f).requiresCorrectToolForDrops().sound(SoundType.DEEPSLATE)
                .lightLevel(s -> 2);
    }
    public static final DeferredBlock<Block> SOULSTONE_BRICKS = registerBlock("soulstone_bricks",
            () -> new Block(soulstoneProps()));
    /**
     * The later lightLevel call replaces the 2 set in soulstoneProps, so only the chiseled variant
     * glows at 5.
     */
    public static final DeferredBlock<Block> CHISELED_SOULSTONE = registerBlock("chiseled_soulstone",
            () -> new Block(soulstoneProps().lightLevel(s -> 5)));
    /**
     * RotatedPillarBlock gives the pillar an axis property, so it faces along the axis it is
     * placed on.
     */
    public static final DeferredBlock<Block> SOULSTONE_PILLAR = registerBlock("soulstone_pillar",
            () -> new net.minecraft.world.level.block.RotatedPillarBlock(soulstoneProps()));
    public static final DeferredBlock<net.minecraft.world.level.block.SlabBlock> SOULSTONE_BRICK_SLAB =
            registerBlock("soulstone_brick_slab",
                    () -> new net.minecraft.world.level.block.SlabBlock(soulstoneProps()));
    /**
     * The stairs need the bricks' default state as their base. SOULSTONE_BRICKS.get() is called
     * inside the supplier, so it runs at registration time after the bricks entry, which was added
     * to BLOCKS earlier. Calling it outside the supplier, or registering stairs before bricks,
     * would ask for a block that does not exist yet.
     */
    public static final DeferredBlock<net.minecraft.world.level.block.StairBlock> SOULSTONE_BRICK_STAIRS =
            registerBlock("soulstone_brick_stairs", () -> new net.minecraft.world.level.block.StairBlock(
                    SOULSTONE_BRICKS.get().defaultBlockState(), soulstoneProps()));
    public static final DeferredBlock<net.minecraft.world.level.block.WallBlock> SOULSTONE_BRICK_WALL =
            registerBlock("soulstone_brick_wall",
                    () -> new net.minecraft.world.level.block.WallBlock(soulstoneProps()));

    // --- Decorative light + glass ----------------------------------------
    public static final DeferredBlock<Block> SOUL_LAMP = registerBlock("soul_lamp",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.REDSTONE_LAMP)
                    .mapColor(net.minecraft.world.level.material.MapColor.COLOR_CYAN)
                    .lightLevel(s -> 15).sound(SoundType.GLASS)));
    /**
     * HalfTransparentBlock keeps the glass-like handling of faces between neighbouring blocks of
     * the same type; the copy from GLASS supplies the rest, and lightLevel adds a glow of 4.
     */
    public static final DeferredBlock<Block> SOUL_GLASS = registerBlock("soul_glass",
            () -> new net.minecraft.world.level.block.HalfTransparentBlock(
                    BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.GLASS)
                    .mapColor(net.minecraft.world.level.material.MapColor.COLOR_CYAN).lightLevel(s -> 4)));

    // --- Hollow palette + hollow tree ------------------------------------
    private static final net.minecraft.resources.ResourceKey<
            net.minecraft.world.level.levelgen.feature.ConfiguredFeature<?, ?>> HOLLOW_TREE_CF =
            net.minecraft.resources.ResourceKey.create(
                    net.minecraft.core.registries.Registries.CONFIGURED_FEATURE,
                    net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("soulreaper", "hollow_tree"));

    /**
     * Starts from stone's properties but sets strength 1.5f and resistance 6.0f explicitly.
     */
    public static final DeferredBlock<Block> HOLLOW_STONE = registerBlock("hollow_stone",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.STONE)
                    .mapColor(net.minecraft.world.level.material.MapColor.COLOR_GRAY).strength(1.5f, 6.0f)));
    /**
     * The ashen dirt, turf and withergrass blocks all copy dirt and are plain Blocks, so none of
     * them spreads or changes on its own; they differ only in map colour and, for turf and
     * withergrass, the rooted-dirt sound.
     */
    public static final DeferredBlock<Block> ASHEN_DIRT = registerBlock("ashen_dirt",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.DIRT)
                    .mapColor(net.minecraft.world.level.material.MapColor.COLOR_GRAY)));
    public static final DeferredBlock<Block> ASHEN_TURF = registerBlock("ashen_turf",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.DIRT)
                    .mapColor(net.minecraft.world.level.material.MapColor.TERRACOTTA_WHITE)
                    .sound(SoundType.ROOTED_DIRT)));
    public static final DeferredBlock<Block> WITHERGRASS_BLOCK = registerBlock("withergrass_block",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.DIRT)
                    .mapColor(net.minecraft.world.level.material.MapColor.COLOR_CYAN)
                    .sound(SoundType.ROOTED_DIRT)));
    /**
     * A pillar block like the vanilla log, so placement sets its axis; it copies oak log
     * properties with a lighter map colour.
     */
    public static final DeferredBlock<Block> HOLLOW_LOG = registerBlock("hollow_log",
            () -> new net.minecraft.world.level.block.RotatedPillarBlock(
                    BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.OAK_LOG)
                            .mapColor(net.minecraft.world.level.material.MapColor.COLOR_LIGHT_GRAY)));
    public static final DeferredBlock<Block> HOLLOW_PLANKS = registerBlock("hollow_planks",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.OAK_PLANKS)
                    .mapColor(net.minecraft.world.level.material.MapColor.COLOR_LIGHT_GRAY)));
    public static final DeferredBlock<Block> HOLLOW_LEAVES = registerBlock("hollow_leaves",
            () -> new net.minecraft.world.level.block.LeavesBlock(
                    BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.OAK_LEAVES)
                            .mapColor(net.minecraft.world.level.material.MapColor.COLOR_CYAN)));
    /**
     * TreeGrower named "hollow" fills only its normal-tree slot, with the configured feature key
     * soulreaper:hollow_tree; the mega-tree and flower-variant slots are empty. The key is only a
     * reference, so growth needs that feature to exist in the loaded data.
     */
    public static final DeferredBlock<Block> HOLLOW_SAPLING = registerBlock("hollow_sapling",
            () -> new net.minecraft.world.level.block.SaplingBlock(new net.minecraft.world.level.block.grower.TreeGrower(
                    "hollow", java.util.Optional.empty(),
                    java.util.Optional.of(HOLLOW_TREE_CF), java.util.Optional.empty()),
                    BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.OAK_SAPLING)));
    /**
     * TallGrassBlock copies short grass, with a grey map colour.
     */
    public static final DeferredBlock<Block> ASH_GRASS = registerBlock("ash_grass",
            () -> new net.minecraft.world.level.block.TallGrassBlock(
                    BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.SHORT_GRASS)
                            .mapColor(net.minecraft.world.level.material.MapColor.COLOR_GRAY)));
    /**
     * FlowerBlock takes the wither effect and a 5.0f-second duration, which the flower supplies
     * when used in suspicious stew; the rest copies the wither rose.
     */
    public static final DeferredBlock<Block> WITHER_BLOOM = registerBlock("wither_bloom",
            () -> new net.minecraft.world.level.block.FlowerBlock(net.minecraft.world.effect.MobEffects.WITHER, 5.0f,
                    BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.WITHER_ROSE)));

    /**
     * The live vein is lit at 4 and needs a correct tool to drop anything, with strength 4.5F and
     * resistance 6.0F.
     */
    public static final DeferredBlock<Block> SOUL_VEIN = registerBlock("soul_vein",
            () -> new SoulVeinBlock(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.DEEPSLATE)
                    .mapColor(net.minecraft.world.level.material.MapColor.COLOR_CYAN)
                    .strength(4.5F, 6.0F).requiresCorrectToolForDrops().lightLevel(s -> 4)));

    /**
     * Compared with the live vein, it is weaker (3.0F), grey on maps and unlit. randomTicks turns
     * on random ticks; without it the block would never receive random tick calls.
     */
    public static final DeferredBlock<Block> DEPLETED_SOUL_VEIN = registerBlock("depleted_soul_vein",
            () -> new DepletedSoulVeinBlock(BlockBehaviour.Properties.ofFullCopy(net.minecraft.world.level.block.Blocks.DEEPSLATE)
                .mapColor(net.minecraft.world.level.material.MapColor.COLOR_GRAY)
                .strength(3.0F, 6.0F).requiresCorrectToolForDrops().randomTicks()));

    /**
     * The generic T lets fields such as the slab, stairs and wall keep their exact block type. The
     * block and its item share the same name, so each name used here becomes both a block id and
     * an item id in the soulreaper namespace.
     */
    private static <T extends Block>DeferredBlock<T> registerBlock(String name, Supplier<T> block) {
        DeferredBlock<T> toReturn = BLOCKS.register(name, block);
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    private static <T extends Block> void registerBlockItem(String name, DeferredBlock<T> block) {
        // block.get() sits inside the item supplier, so it only runs when items register, after
        // the blocks exist. Calling it directly here would run during class initialization, before
        // any block has been created.
        ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Hooks BLOCKS to the given bus; it must run while the mod is being constructed, before the
     * registration events it listens for are fired.
     */
    public static void register(IEventBus eventbus) {
        BLOCKS.register(eventbus);
    }
}
