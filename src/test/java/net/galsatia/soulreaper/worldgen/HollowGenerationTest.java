/*
 * Builds the mod's world generation into fresh levels from Host and checks the placed blocks,
 * chest contents and spawned entities. place looks a name up as a configured feature first and
 * otherwise as a bare feature with no configuration. It places either one with a random source
 * seeded 7, so results repeat from run to run. floor lays the ground that most features need and
 * returns the spot just above it. The structure test generates each hollow structure for a chunk,
 * places it into the chunks around it, and counts entities to show each piece was built once.
 */
package net.galsatia.soulreaper.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

// F3: the seven features place their blocks into a world-generation level, the sapling grows the hollow tree,
// and the hollow structure's piece builds its kind.
class HollowGenerationTest {
    /**
     * Host starts once for the class, and each test then takes its own fresh level.
     */
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * One generator, passed to every feature placement and structure call here.
     */
    static final ChunkGenerator GEN = new ChunkGenerator();

    // A three-block stone floor under (x, 63, z), as a cavern floor would be.
    static BlockPos floor(ServerLevel level, int x, int z, Block top) {
        // Stone at y 60 and 61 with the chosen top block at 62; flag 2 sends the change to clients
        // without updating neighbours.
        for (int y = 60; y <= 62; y++) level.setBlock(new BlockPos(x, y, z), (y == 62 ? top : Blocks.STONE).defaultBlockState(), 2);
        // y 63 is the first position above the floor, where a feature is placed.
        return new BlockPos(x, 63, z);
    }

    static boolean place(ServerLevel level, String feature, BlockPos at) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("soulreaper", feature);
        // get returns null for an id not in the configured-feature registry, which sends the
        // lookup on to the bare feature registry.
        ConfiguredFeature<?, ?> configured = Host.server.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(id);
        // A new source seeded 7 on each call makes every placement repeatable on its own.
        if (configured != null) return configured.place(level, GEN, RandomSource.create(7), at);
        @SuppressWarnings("unchecked") Feature<NoneFeatureConfiguration> f = (Feature<NoneFeatureConfiguration>) BuiltInRegistries.FEATURE.get(id);
        // A bare feature is placed with the empty configuration INSTANCE.
        return f.place(NoneFeatureConfiguration.INSTANCE, level, GEN, RandomSource.create(7), at);
    }

    /**
     * Counts entities across the whole level, so counts in one test add up over every placement
     * made in that level.
     */
    static long count(ServerLevel level, EntityType<?> type) { return level.getAllEntities().stream().filter(e -> e.getType() == type).count(); }
    static boolean is(ServerLevel level, BlockPos pos, Block block) { return level.getBlockState(pos).is(block); }

    @Test
    void sevenFeaturesPlaceTheirBlocks() {
        ServerLevel level = Host.freshLevel();
        // The sanctum is anchored at (0, 63, 0), and the checks below read fixed offsets from it,
        // such as the altar four blocks above.
        assertTrue(place(level, "reaper_sanctum", floor(level, 0, 0, Blocks.STONE)));
        assertTrue(is(level, new BlockPos(0, 67, 0), ModBlocks.FUSION_ALTAR.get()));
        assertTrue(is(level, new BlockPos(3, 67, 3), ModBlocks.SOUL_PEDESTAL.get()));
        // Slot 4 of the chest at (5, 65, 5) must hold the reaper heart.
        assertTrue(((ChestBlockEntity) level.getBlockEntity(new BlockPos(5, 65, 5))).getItem(4).is(ModItems.REAPER_HEART.get()));
        assertEquals(1, count(level, ModEntities.REAPER.get()));
        // each gate's opening is left clear
        assertTrue(level.getBlockState(new BlockPos(0, 67, 6)).isAir() && level.getBlockState(new BlockPos(0, 67, -6)).isAir());

        // The crypt goes 100 blocks east, away from the sanctum's blocks and mobs.
        assertTrue(place(level, "soul_crypt", floor(level, 100, 0, Blocks.STONE)));
        // The crypt's chest lies one above the anchor and six to the north, with soul essence in
        // slot 13.
        assertTrue(((ChestBlockEntity) level.getBlockEntity(new BlockPos(100, 64, -6))).getItem(13).is(ModItems.SOUL_ESSENCE.get()));
        assertTrue(is(level, new BlockPos(100, 63, 0), ModBlocks.SOULSTONE.get()));
        // Two wraiths counted across the whole level, sanctum included.
        assertEquals(2, count(level, ModEntities.SOUL_WRAITH.get()));

        // The throne goes at x 200; its altar sits four above the anchor, as in the sanctum.
        assertTrue(place(level, "reaper_throne", floor(level, 200, 0, Blocks.STONE)));
        assertTrue(is(level, new BlockPos(200, 67, 0), ModBlocks.FUSION_ALTAR.get()));
        assertEquals(1, count(level, ModEntities.SOUL_COLOSSUS.get()));
        assertEquals(1, count(level, ModEntities.GRAVEKEEPER.get()));
        // the guardians' pads leave the seat, its armrests and its steps standing
        assertTrue(is(level, new BlockPos(200, 63, -10), Blocks.DEEPSLATE_TILE_STAIRS) && is(level, new BlockPos(199, 63, -10), Blocks.GILDED_BLACKSTONE)
                && is(level, new BlockPos(201, 63, -9), Blocks.DEEPSLATE_TILE_STAIRS));

        // the scatter and the pool need solid ground under them
        assertFalse(place(level, "hollow_scatter", new BlockPos(300, 80, 0)));
        // Like the scatter, the pool at y 80 has no floor below and must be refused.
        assertFalse(place(level, "soul_pool", new BlockPos(300, 80, 0)));
        // No position at x 300 was filled, so neither refused placement left any block behind.
        assertTrue(level.filledPositions().stream().noneMatch(p -> p.getX() == 300));
        // With a floor under it, the scatter must set bone, crystal, soul soil or soulstone within
        // two blocks in x of its centre.
        assertTrue(place(level, "hollow_scatter", floor(level, 300, 0, Blocks.STONE)));
        assertTrue(level.filledPositions().stream().anyMatch(p -> p.getX() >= 298 && p.getX() <= 302
                && (is(level, p, Blocks.BONE_BLOCK) || is(level, p, ModBlocks.SOUL_CRYSTAL.get()) || is(level, p, Blocks.SOUL_SOIL) || is(level, p, ModBlocks.SOULSTONE.get()))));
        assertTrue(place(level, "soul_pool", floor(level, 400, 0, Blocks.STONE)));
        // the scatter's own pool: a disc of soul soil sunk into the ground, its corners left out
        assertTrue(is(level, new BlockPos(400, 62, 0), Blocks.SOUL_SOIL) && is(level, new BlockPos(402, 62, 1), Blocks.SOUL_SOIL));
        // Offset (2, 2) from the centre lies outside the disc, while (2, 1) lies inside it.
        assertFalse(is(level, new BlockPos(402, 62, 2), Blocks.SOUL_SOIL));

        // the geode: soulstone shell, soul glass lining, a hollow core
        assertTrue(place(level, "crystal_geode", new BlockPos(500, 40, 0)));
        // The geode is placed with no floor at (500, 40, 0), and that centre must be air.
        assertTrue(level.getBlockState(new BlockPos(500, 40, 0)).isAir());
        // The column from y 34 up to the centre must cross both the glass lining and the soulstone
        // or vein shell.
        List<Block> column = java.util.stream.IntStream.rangeClosed(34, 40).mapToObj(y -> level.getBlockState(new BlockPos(500, y, 0)).getBlock()).toList();
        assertTrue(column.contains(ModBlocks.SOUL_GLASS.get()));
        assertTrue(column.contains(ModBlocks.SOULSTONE.get()) || column.contains(ModBlocks.SOUL_VEIN.get()));

        // the tree wants dirt under it
        assertFalse(place(level, "hollow_tree", floor(level, 600, 0, Blocks.STONE)));
        // Refused on stone, the tree leaves the spot above the floor empty.
        assertTrue(level.getBlockState(new BlockPos(600, 63, 0)).isAir());
        assertTrue(place(level, "hollow_tree", floor(level, 700, 0, ModBlocks.ASHEN_DIRT.get())));
        // On ashen dirt the trunk starts right at y 63.
        assertTrue(is(level, new BlockPos(700, 63, 0), ModBlocks.HOLLOW_LOG.get()));
        // random ticks leave the fresh canopy standing
        List<BlockPos> canopy = level.filledPositions().stream().filter(p -> is(level, p, ModBlocks.HOLLOW_LEAVES.get())).toList();
        assertFalse(canopy.isEmpty());
        // Each leaf gets one random tick, and the next check needs every one of them to still be a
        // leaf.
        canopy.forEach(level::randomTick);
        assertTrue(canopy.stream().allMatch(p -> is(level, p, ModBlocks.HOLLOW_LEAVES.get())));
    }

    @Test
    void saplingGrowsTheHollowTree() {
        ServerLevel level = Host.freshLevel();
        // floor returns (0, 63, 0), just above the ashen dirt top.
        BlockPos at = floor(level, 0, 0, ModBlocks.ASHEN_DIRT.get());
        // Flag 3 both updates neighbours and notifies clients.
        level.setBlock(at, ModBlocks.HOLLOW_SAPLING.get().defaultBlockState(), 3);
        // Up to 400 random ticks, stopping as soon as the block is no longer the sapling.
        for (int i = 0; i < 400 && is(level, at, ModBlocks.HOLLOW_SAPLING.get()); i++) level.randomTick(at);
        assertTrue(is(level, at, ModBlocks.HOLLOW_LOG.get()));
        // A log three above the base, either straight up or shifted one block along x, counts as
        // the grown trunk.
        assertTrue(is(level, at.above(3), ModBlocks.HOLLOW_LOG.get()) || is(level, at.offset(1, 3, 0), ModBlocks.HOLLOW_LOG.get())
                || is(level, at.offset(-1, 3, 0), ModBlocks.HOLLOW_LOG.get()));
        assertTrue(level.filledPositions().stream().anyMatch(p -> is(level, p, ModBlocks.HOLLOW_LEAVES.get())));
    }

    @Test
    void hollowStructuresBuildTheirKindOnce() {
        // Structures come from the server's registry access, where the mod's structures are
        // registered.
        var registry = Host.server.registryAccess().registryOrThrow(Registries.STRUCTURE);
        ServerLevel level = Host.freshLevel();
        // cx steps through 10, 20 and 30, giving each kind its own chunk with room around it.
        int cx = 0;
        for (String kind : List.of("sanctum", "crypt", "throne")) {
            cx += 10;
            ChunkPos chunk = new ChunkPos(cx, 0);
            Structure structure = registry.get(ResourceLocation.fromNamespaceAndPath("soulreaper", kind));
            // no cavern floor in this chunk yet: no start
            assertFalse(structure.generate(Host.server.registryAccess(), GEN, new RandomState(), 1L, chunk, level).isValid());
            // The floor goes at the chunk's middle, which gives the second generate call a place
            // to start.
            BlockPos anchor = floor(level, chunk.getMiddleBlockX(), chunk.getMiddleBlockZ(), Blocks.STONE);
            // Same seed 1 and a new RandomState as the failed attempt, so the only difference is
            // the floor.
            StructureStart start = structure.generate(Host.server.registryAccess(), GEN, new RandomState(), 1L, chunk, level);
            assertTrue(start.isValid());
            // The start is placed into every chunk of a 5x5 square around its chunk, covering
            // pieces that reach past its edges.
            for (int x = cx - 2; x <= cx + 2; x++) for (int z = -2; z <= 2; z++) {
                ChunkPos c = new ChunkPos(x, z);
                // Each chunk's box spans y -64 to 319, the full overworld height.
                start.placeInChunk(level, new StructureManager(level), GEN, RandomSource.create(3), BoundingBox.ofChunk(c, -64, 319), c);
            }
            // The sanctum and throne are marked four above the anchor, the crypt one above and six
            // to the north.
            BlockPos mark = switch (kind) {
                case "sanctum" -> anchor.above(4);
                case "crypt" -> anchor.offset(0, 1, -6);
                default -> anchor.above(4);
            };
            // The crypt is checked for its chest, the other two for the fusion altar.
            Block expected = kind.equals("crypt") ? Blocks.CHEST : ModBlocks.FUSION_ALTAR.get();
            assertTrue(is(level, mark, expected), kind);
        }
        // each piece built once: one Reaper from the sanctum, one Colossus from the throne, and the crypt's two wraiths with the throne's two
        assertEquals(1, count(level, ModEntities.REAPER.get()));
        assertEquals(1, count(level, ModEntities.SOUL_COLOSSUS.get()));
        // A count of exactly four, over 25 chunk placements per structure, shows no piece was
        // built twice.
        assertEquals(4, count(level, ModEntities.SOUL_WRAITH.get()));
    }
}
