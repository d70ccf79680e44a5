// Stand-in for Minecraft's Blocks: plain, enough to run this mod without the game.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.PushReaction;

public class Blocks {
    public static final Block AIR = register("air", new AirBlock(Properties.of().air().replaceable().noCollission()));
    public static final Block CAVE_AIR = register("cave_air", new AirBlock(Properties.of().air().replaceable().noCollission()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5f, 6.0f).requiresCorrectToolForDrops()));
    /**
     * Given the grass sound, while the game's dirt sounds like gravel.
     */
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5f).sound(SoundType.GRASS)));
    public static final Block SHORT_GRASS = register("short_grass", new TallGrassBlock(Properties.of().replaceable().noCollission().instabreak().sound(SoundType.GRASS)));
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(Properties.of().strength(2.0f).sound(SoundType.WOOD)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2.0f, 3.0f).sound(SoundType.WOOD)));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of().strength(0.2f).randomTicks().noOcclusion().sound(SoundType.GRASS)));
    /**
     * A plain Block, so it never grows; the game's oak sapling is a SaplingBlock.
     */
    public static final Block OAK_SAPLING = register("oak_sapling", new Block(Properties.of().noCollission().randomTicks().instabreak().sound(SoundType.GRASS)));
    public static final Block GLASS = register("glass", new HalfTransparentBlock(Properties.of().strength(0.3f).sound(SoundType.GLASS).noOcclusion()));
    /**
     * A plain Block, so unlike the game's cobweb it does not slow entities.
     */
    public static final Block COBWEB = register("cobweb", new Block(Properties.of().noCollission().requiresCorrectToolForDrops().strength(4.0f)));
    public static final Block BONE_BLOCK = register("bone_block", new RotatedPillarBlock(Properties.of().requiresCorrectToolForDrops().strength(2.0f)));
    public static final Block CHAIN = register("chain", new RotatedPillarBlock(Properties.of().requiresCorrectToolForDrops().strength(5.0f, 6.0f).sound(SoundType.METAL).noOcclusion()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5f).sound(SoundType.WOOD)));
    /**
     * A plain Block with no lit state or light, unlike the game's lamp, which lights when powered.
     */
    public static final Block REDSTONE_LAMP = register("redstone_lamp", new Block(Properties.of().strength(0.3f).sound(SoundType.GLASS)));
    public static final Block SOUL_SOIL = register("soul_soil", new Block(Properties.of().strength(0.5f)));
    /**
     * Only gives light; the game's soul fire also harms entities inside it.
     */
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().replaceable().noCollission().instabreak().lightLevel(s -> 10).pushReaction(PushReaction.DESTROY)));
    public static final Block SOUL_LANTERN = register("soul_lantern", new LanternBlock(Properties.of().requiresCorrectToolForDrops().strength(3.5f).sound(SoundType.METAL).lightLevel(s -> 10).noOcclusion().pushReaction(PushReaction.DESTROY)));
    /**
     * Has no rotation state, unlike the game's skull block.
     */
    public static final Block WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new Block(Properties.of().strength(1.0f).pushReaction(PushReaction.DESTROY)));
    public static final Block WITHER_ROSE = register("wither_rose", new FlowerBlock(net.minecraft.world.effect.MobEffects.WITHER, 8.0f,
            Properties.of().noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block GILDED_BLACKSTONE = register("gilded_blackstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5f, 6.0f)));
    public static final Block POLISHED_BLACKSTONE_BRICKS = register("polished_blackstone_bricks", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5f, 6.0f)));
    public static final Block DEEPSLATE = register("deepslate", new RotatedPillarBlock(Properties.of().requiresCorrectToolForDrops().strength(3.0f, 6.0f).sound(SoundType.DEEPSLATE)));
    public static final Block POLISHED_DEEPSLATE = register("polished_deepslate", new Block(Properties.ofFullCopy(DEEPSLATE)));
    public static final Block DEEPSLATE_TILES = register("deepslate_tiles", new Block(Properties.ofFullCopy(DEEPSLATE)));
    public static final Block DEEPSLATE_TILE_STAIRS = register("deepslate_tile_stairs", new StairBlock(DEEPSLATE_TILES.defaultBlockState(), Properties.ofFullCopy(DEEPSLATE_TILES)));
    public static final Block DEEPSLATE_TILE_SLAB = register("deepslate_tile_slab", new SlabBlock(Properties.ofFullCopy(DEEPSLATE_TILES)));
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", new Block(Properties.ofFullCopy(DEEPSLATE).sound(SoundType.DEEPSLATE_BRICKS)));
    public static final Block DEEPSLATE_BRICK_STAIRS = register("deepslate_brick_stairs", new StairBlock(DEEPSLATE_BRICKS.defaultBlockState(), Properties.ofFullCopy(DEEPSLATE_BRICKS)));
    public static final Block DEEPSLATE_BRICK_WALL = register("deepslate_brick_wall", new WallBlock(Properties.ofFullCopy(DEEPSLATE_BRICKS)));
    public static final Block CRACKED_DEEPSLATE_BRICKS = register("cracked_deepslate_bricks", new Block(Properties.ofFullCopy(DEEPSLATE_BRICKS)));
    public static final Block CHISELED_DEEPSLATE = register("chiseled_deepslate", new Block(Properties.ofFullCopy(DEEPSLATE_BRICKS)));

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }
}
