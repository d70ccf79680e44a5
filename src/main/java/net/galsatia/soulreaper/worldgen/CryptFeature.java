package net.galsatia.soulreaper.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.registries.DeferredItem;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.item.ModItems;

/**
 * A soul crypt: a walled deepslate burial vault on the cavern floor. Rows of bone-block
 * tombs line a central aisle lit by soul lanterns; at the far end a soulstone sarcophagus
 * holds a chest of essence, and Soul Wraiths keep watch over the dead.
 */
public class CryptFeature extends Feature<NoneFeatureConfiguration> {
    // Half-widths of the vault's inner floor: 5 across x and 7 along z.
    private static final int HX = 5;
    /**
     * Including the walls, the footprint is 13 blocks across x (dx -6 to 6) and 17 along z (dz -8
     * to 8).
     */
    private static final int HZ = 7;
    // Inner height: air runs from the floor up to y 4, the roof sits at y 5.
    private static final int H = 5;

    public CryptFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        return build(ctx.level(), ctx.random(), ctx.origin());
    }

    /** Shared with {@link net.galsatia.soulreaper.worldgen.structure.HollowPiece}. */
    public static boolean build(WorldGenLevel level, RandomSource random, BlockPos origin) {
        int minY = level.getMinBuildHeight();
        // Falls back to the origin height when no cavern floor is found, as the sanctum does.
        int f = HollowGen.cavernFloor(level, origin.getX(), origin.getZ(), HollowGen.SCAN_TOP, minY);
        // Integer.MIN_VALUE is the value that means no floor was found.
        int floorY = f == Integer.MIN_VALUE ? origin.getY() : f;
        // base is the floor layer itself; the vault's air starts one block higher.
        BlockPos base = new BlockPos(origin.getX(), floorY, origin.getZ());

        BlockState bricks = Blocks.DEEPSLATE_BRICKS.defaultBlockState();
        BlockState cracked = Blocks.CRACKED_DEEPSLATE_BRICKS.defaultBlockState();
        BlockState tiles = Blocks.DEEPSLATE_TILES.defaultBlockState();
        BlockState chiseled = Blocks.CHISELED_DEEPSLATE.defaultBlockState();
        BlockState polished = Blocks.POLISHED_DEEPSLATE.defaultBlockState();
        BlockState soulstone = ModBlocks.SOULSTONE.get().defaultBlockState();
        BlockState air = Blocks.CAVE_AIR.defaultBlockState();

        // --- shell: floor, walls one block outside the inner area, flat roof ---
        for (int dx = -HX - 1; dx <= HX + 1; dx++) {
            for (int dz = -HZ - 1; dz <= HZ + 1; dz++) {
                // Any cell on the outer ring is wall. The four corners match both tests.
                boolean wall = Math.abs(dx) == HX + 1 || Math.abs(dz) == HZ + 1;
                BlockPos col = base.offset(dx, 0, dz);
                // The aisle (dx 0) is soulstone, the rest of the floor alternating tiles and
                // polished deepslate.
                put(level, col, dx == 0 ? soulstone : ((dx + dz) % 2 == 0 ? tiles : polished));
                // The layer under the floor is always polished deepslate, whatever was there
                // before.
                put(level, col.below(), polished);
                // Footings reach down through loose ground so the vault never floats.
                HollowGen.groundFill(level, col.below(), 10, polished);
                // h 1 to 4 is wall or air and h 5 is the roof. Only the wall ring of the roof is
                // chiseled.
                for (int h = 1; h <= H; h++) {
                    BlockState s;
                    if (h == H) s = wall ? chiseled : bricks;   // roof
                    else if (wall) s = random.nextInt(5) == 0 ? cracked : bricks;
                    else s = air;
                    put(level, col.above(h), s);
                }
            }
        }

        // --- entrance: a two-high gap in the south wall, flanked by soul lanterns ---
        BlockPos door = base.offset(0, 1, HZ + 1);
        // The gap is cut in the south wall at dz 8 and covers y 1 and 2.
        put(level, door, air);
        put(level, door.above(), air);
        // The lanterns stand one block outside the wall, at y 3, to either side of the gap.
        put(level, door.offset(-1, 2, 1), Blocks.SOUL_LANTERN.defaultBlockState());
        put(level, door.offset(1, 2, 1), Blocks.SOUL_LANTERN.defaultBlockState());

        // --- tombs: bone-block slabs in two rows either side of the aisle ---
        for (int dz = -HZ + 2; dz <= HZ - 2; dz += 3) {
            for (int side : new int[]{-1, 1}) {
                // Each tomb is two blocks long along x, from 2 to 3 blocks off the aisle.
                for (int dx = 2; dx <= 3; dx++) {
                    put(level, base.offset(side * dx, 1, dz), Blocks.BONE_BLOCK.defaultBlockState());
                }
                // A skull at the head of every other tomb.
                if (random.nextBoolean()) {
                    // The skull goes at dx ±4, just past the tomb's end and still one block inside
                    // the wall at ±6.
                    put(level, base.offset(side * 4, 1, dz), Blocks.WITHER_SKELETON_SKULL.defaultBlockState());
                }
            }
        }

        // --- lanterns hung from the roof on chains along the aisle ---
        for (int dz = -HZ + 1; dz <= HZ - 1; dz += 4) {
            put(level, base.offset(0, H - 1, dz), Blocks.CHAIN.defaultBlockState());
            put(level, base.offset(0, H - 2, dz), Blocks.SOUL_LANTERN.defaultBlockState());
        }

        // --- sarcophagus at the north end: a soulstone plinth under the chest, crystals beside it ---
        BlockPos chestPos = base.offset(0, 1, -HZ + 1);
        // At offset -1 the plinth replaces the floor layer under the chest and its two flanks.
        for (int dx = -1; dx <= 1; dx++) put(level, chestPos.offset(dx, -1, 0), chiseled);
        put(level, chestPos, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.SOUTH));
        for (int dx : new int[]{-1, 1}) {
            put(level, chestPos.offset(dx, 0, 0), soulstone);
            // The crystals sit at y 2, on top of the soulstone blocks that flank the chest.
            put(level, chestPos.offset(dx, 1, 0), ModBlocks.SOUL_CRYSTAL.get().defaultBlockState()
                    .setValue(AmethystClusterBlock.FACING, Direction.UP));
        }
        // The block entity is only present when placement created one, so the loot is set only
        // after that check.
        if (level.getBlockEntity(chestPos) instanceof ChestBlockEntity chest) {
            // Essence count is 4 to 11.
            chest.setItem(13, new ItemStack(ModItems.SOUL_ESSENCE.get(), 4 + random.nextInt(8)));
            // A soul of the restless dead, when the map holds one for the mob.
            String[] dead = {"zombie", "skeleton", "wither_skeleton"};
            // The soul table is looked up by the mob name. When it has no entry for that name, the
            // soul is left out.
            DeferredItem<Item> soul = ModItems.SOULS_BY_MOB.get(dead[random.nextInt(dead.length)]);
            if (soul != null) chest.setItem(4, new ItemStack(soul.get()));
        }

        // --- decay: cobwebs in the upper corners and along the walls ---
        for (int k = 0; k < 14; k++) {
            // The webs fall anywhere in the top air layer, with dx from -5 to 5 and dz from -7 to
            // 7. Repeat picks and taken cells mean fewer than 14 webs end up placed.
            int dx = random.nextInt(HX * 2 + 1) - HX;
            int dz = random.nextInt(HZ * 2 + 1) - HZ;
            BlockPos p = base.offset(dx, H - 1, dz);
            // Only open air is webbed, so tombs, lanterns and chains are kept.
            if (level.getBlockState(p).isAir()) put(level, p, Blocks.COBWEB.defaultBlockState());
        }

        // --- the watch: two Soul Wraiths that never despawn ---
        if (level.getLevel() != null) {
            for (int side : new int[]{-1, 1}) {
                var wraith = ModEntities.SOUL_WRAITH.get().create(level.getLevel());
                // create can return null, in which case that wraith is skipped.
                if (wraith == null) continue;
                // The wraiths stand at dx ±2 on row dz 0, a row that no tomb occupies.
                BlockPos sp = base.offset(side * 2, 1, 0);
                // Each wraith is centred on its block and given a random yaw from 0 to 360.
                wraith.moveTo(sp.getX() + 0.5, sp.getY(), sp.getZ() + 0.5, random.nextFloat() * 360f, 0f);
                // Without this flag the wraiths could despawn once no player is nearby.
                wraith.setPersistenceRequired();
                level.addFreshEntity(wraith);
            }
        }
        return true;
    }

    // Flag 2: send the change to clients without neighbour updates.
    private static void put(WorldGenLevel level, BlockPos pos, BlockState state) {
        level.setBlock(pos, state, 2);
    }
}
