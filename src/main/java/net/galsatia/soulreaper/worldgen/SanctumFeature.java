/*
 * Builds a sunken deepslate arena on a cavern floor. It is used both as a plain world-gen feature
 * through place and as the build step of a hollow structure. build finds the floor column, sets
 * base one block above it, then writes its passes in a fixed order: bowl, sigil and tiers, altar,
 * fire ring, pedestals, pillars, gates, spires, stairway, decay scatter, loot chest and finally a
 * reaper. Every block goes through put with flag 2. Later passes overwrite earlier ones where they
 * meet, so the order decides the final block; for example, the sigil replaces the bowl floor near
 * the centre.
 */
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
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.registries.DeferredItem;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.block.entity.SoulPedestalBlockEntity;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.entity.custom.ReaperEntity;
import net.galsatia.soulreaper.item.ModItems;

/**
 * Holds no state besides RAD. The border ring sits at Chebyshev distance RAD (6) from the centre
 * and the skirt reaches RAD + 2, so the cleared footprint is 17 by 17 columns.
 */
public class SanctumFeature extends Feature<NoneFeatureConfiguration> {
    // deepslate arena: soulstone sigil, a fusion altar ringed by soul fire and charged pedestals,
    // pillars, two gates, broken spires, a stairway out and a reaper-heart chest
    private static final int RAD = 6;

    public SanctumFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        // Hands the context's level, random source and origin to the shared static builder.
        return build(ctx.level(), ctx.random(), ctx.origin());
    }

    /** Shared with {@link net.galsatia.soulreaper.worldgen.structure.HollowPiece}. */
    public static boolean build(WorldGenLevel level, RandomSource random, BlockPos origin) {
        int minY = level.getMinBuildHeight();
        // Fall back to the origin height when no cavern floor is found
        int surf = HollowGen.cavernFloor(level, origin.getX(), origin.getZ(), HollowGen.SCAN_TOP, minY);
        // Integer.MIN_VALUE is the no-floor sentinel. base is one block above the chosen height,
        // and every later offset is measured from base.
        final int topY = surf == Integer.MIN_VALUE ? origin.getY() : surf;
        BlockPos base = new BlockPos(origin.getX(), topY + 1, origin.getZ());

        BlockState polished = Blocks.POLISHED_DEEPSLATE.defaultBlockState();
        BlockState brick = Blocks.DEEPSLATE_BRICKS.defaultBlockState();
        BlockState cracked = Blocks.CRACKED_DEEPSLATE_BRICKS.defaultBlockState();
        BlockState chiseled = Blocks.CHISELED_DEEPSLATE.defaultBlockState();
        BlockState blackBrick = Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
        BlockState gold = Blocks.GILDED_BLACKSTONE.defaultBlockState();
        BlockState soulstone = ModBlocks.SOULSTONE.get().defaultBlockState();

        // Cave air is written into the 15 blocks above every column, skirt included, before
        // anything stands above the floor.
        BlockState air = Blocks.CAVE_AIR.defaultBlockState();
        // --- bowl: clear, tiled floor with black-brick border ring, ragged outer skirt ---
        for (int dx = -RAD - 2; dx <= RAD + 2; dx++) for (int dz = -RAD - 2; dz <= RAD + 2; dz++) {
            // The Chebyshev distance makes square rings; for example, dx = 3 and dz = -5 give ring
            // 5.
            int ring = Math.max(Math.abs(dx), Math.abs(dz));
            BlockPos col = base.offset(dx, 0, dz);
            for (int h = 1; h <= 15; h++) put(level, col.above(h), air);
            // Ring 7 always gets a skirt block, while ring 8 gets one only on a 1 in 3 roll, which
            // frays the outer edge. Each skirt block is itself cracked on a 1 in 3 roll.
            if (ring > RAD) {
                if (ring == RAD + 1 || random.nextInt(3) == 0) {
                    put(level, col, random.nextInt(3) == 0 ? cracked : polished);
                    put(level, col.below(), polished);
                }
                continue;
            }
            BlockState floor;
            // Ring 6 is black brick and ring 5 is chiseled. Even rings 0, 2 and 4 are soulstone,
            // and odd rings 1 and 3 are polished with a 1 in 6 chance of cracked.
            if (ring == RAD) floor = blackBrick;
            else if (ring == RAD - 1) floor = chiseled;
            else if (ring % 2 == 0) floor = soulstone;
            else floor = random.nextInt(6) == 0 ? cracked : polished;
            put(level, col, floor);
            // Under each floor tile go two polished blocks and then black brick three down.
            // HollowGen.groundFill is then called from that bottom block.
            for (int dig = 1; dig <= 3; dig++) put(level, col.below(dig), dig == 3 ? blackBrick : polished);
            HollowGen.groundFill(level, col.below(3), 14, polished);

            // The slab rim on the border ring is later replaced by the gates' bottom rows at z =
            // ±6.
            if (ring == RAD) put(level, col.above(), Blocks.DEEPSLATE_TILE_SLAB.defaultBlockState());
        }

        // --- central sigil: soulstone diamond with a gilded center, then two stepped tiers ---
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++)
            put(level, base.offset(dx, 0, dz),
                    dx == 0 && dz == 0 ? gold : (Math.abs(dx) + Math.abs(dz) <= 2 ? soulstone : polished));

        // The sigil just written is a diamond where |dx|+|dz| <= 2, soulstone with a gilded centre
        // and polished in the four corners of its 5x5. Tier 0 then covers a 9x9 square at base+1
        // and tier 1 a 7x7 at base+2. Both tiers are checkered so that even dx+dz is polished and
        // odd is gilded; in Java a negative odd sum gives -1, so it also lands on gold.
        for (int tier = 0; tier < 2; tier++) {
            int r = 4 - tier;
            for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++)
                if (Math.max(Math.abs(dx), Math.abs(dz)) <= r)
                    put(level, base.offset(dx, 1 + tier, dz), (dx + dz) % 2 == 0 ? polished : gold);
        }

        // --- fusion altar at the center ---
        BlockPos altar = base.above(3);
        // The altar stands on the centre of tier 1, at base+3.
        put(level, altar, ModBlocks.FUSION_ALTAR.get().defaultBlockState());

        // --- soul fire on the four sides of the altar, and four pedestals holding essence blocks ---
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            // For each direction, d = 2 and 3 swap the tier-1 block for soul soil and light soul
            // fire above it. This gives eight fires in a plus around the altar; east, for example,
            // gets (2,3,0) and (3,3,0).
            for (int d = 2; d <= 3; d++) {
                put(level, base.above(2).relative(dir, d), Blocks.SOUL_SOIL.defaultBlockState());
                put(level, base.above(3).relative(dir, d), Blocks.SOUL_FIRE.defaultBlockState());
            }
        }
        // Corner pedestals sit at (±3, ±3) level with the altar, each on a chiseled block that
        // replaces a tier-1 corner.
        for (int[] off : new int[][]{{-3, -3}, {3, -3}, {-3, 3}, {3, 3}}) {
            BlockPos peg = altar.offset(off[0], 0, off[1]);
            put(level, peg.below(), chiseled);
            put(level, peg, ModBlocks.SOUL_PEDESTAL.get().defaultBlockState());
            // The pedestal is filled only if its block entity exists once placed; otherwise it
            // stays empty.
            if (level.getBlockEntity(peg) instanceof SoulPedestalBlockEntity ped)
                ped.setItem(new ItemStack(ModBlocks.SOUL_ESSENCE_BLOCK.get().asItem()));
        }

        // --- eight pillars ringing the bowl; the odd ones carry a soul crystal ---
        for (int k = 0; k < 8; k++) {
            // Pillars are 45° apart at radius RAD - 1 = 5. For k = 1, cos 45° × 5 ≈ 3.54 rounds to
            // 4, so the diagonal pillars land at (±4, ±4) and the axis pillars at (±5, 0) and (0,
            // ±5).
            double a = Math.toRadians(k * 45);
            int px = (int) Math.round(Math.cos(a) * (RAD - 1));
            int pz = (int) Math.round(Math.sin(a) * (RAD - 1));
            BlockPos pb = base.offset(px, 0, pz);
            // The shaft height is 7 to 9. For a top of 7, h 0–1 is black brick, h 2–4 is brick and
            // h 5–6 (h > top - 3) is cracked.
            int top = 7 + random.nextInt(3);
            for (int h = 0; h < top; h++)
                put(level, pb.above(h), h < 2 ? blackBrick : (h > top - 3 ? cracked : brick));
            // Each shaft is capped with chiseled, soul soil and soul fire at top, top+1 and top+2.
            put(level, pb.above(top), chiseled);
            put(level, pb.above(top + 1), Blocks.SOUL_SOIL.defaultBlockState());
            put(level, pb.above(top + 2), Blocks.SOUL_FIRE.defaultBlockState());
            // The chains hang beside the shaft on its inner face (yaw k·45+90 points at the centre),
            // so the cracked top blocks stay.
            for (int ch = 1; ch <= 3; ch++)
                put(level, pb.above(top - ch).relative(Direction.fromYRot(k * 45 + 90)),
                        Blocks.CHAIN.defaultBlockState());
            // The four diagonal pillars swap their highest shaft block, just under the cap, for an
            // upward soul crystal.
            if (k % 2 == 1) put(level, pb.above(top - 1),
                    ModBlocks.SOUL_CRYSTAL.get().defaultBlockState()
                            .setValue(AmethystClusterBlock.FACING, Direction.UP));
        }

        // --- two arched gates on the z axis, at the border ring ---
        for (int sign : new int[]{-1, 1}) {
            // Each gate starts one block above the floor on the border ring, at z = ±6, and spans
            // x from -3 to 3.
            BlockPos ga = base.offset(0, 1, sign * RAD);
            for (int side = -3; side <= 3; side++)
                for (int h = 0; h <= 5; h++) {
                    // The opening is 3 wide and 3 tall (h 1–3). The h = 0 row stays solid as a
                    // threshold, and the two h = 5 blocks at side ±2 are skipped to notch the
                    // crown.
                    boolean arch = Math.abs(side) <= 1 && h >= 1 && h <= 3;
                    if (arch || (h == 5 && Math.abs(side) == 2)) continue;
                    // The centre and outer columns are chiseled, while the rest is black brick
                    // with a 1 in 3 chance of cracked. The centre block at h = 4 is later replaced
                    // by the keystone.
                    put(level, ga.offset(side, h, 0),
                            side == 0 || Math.abs(side) == 3 ? chiseled
                                    : (random.nextInt(3) == 0 ? cracked : blackBrick));
                }

            // The soulstone keystone sits over the opening, and the crystal stands on the crown.
            put(level, ga.offset(0, 4, 0), soulstone);
            // The crystal sits at h = 6, on the chiseled crown block at h = 5.
            put(level, ga.offset(0, 6, 0), ModBlocks.SOUL_CRYSTAL.get().defaultBlockState()
                    .setValue(AmethystClusterBlock.FACING, Direction.UP));
            // -sign points toward the centre. Each side gets a chiseled post one block inward (h
            // 0–3) topped by a wither skull, plus a soul lantern two blocks inward at h = 3.
            for (int side : new int[]{-2, 2}) {
                for (int h = 0; h <= 3; h++) put(level, ga.offset(side, h, -sign), chiseled);
                put(level, ga.offset(side, 4, -sign), Blocks.WITHER_SKELETON_SKULL.defaultBlockState());
                put(level, ga.offset(side, 3, -sign * 2), Blocks.SOUL_LANTERN.defaultBlockState());
            }
        }

        // --- eight broken spires on the outer rim, offset from the pillars ---
        for (int k = 0; k < 8; k++) {
            // The spires sit 22.5° off the pillars at radius RAD + 2 = 8. For k = 0, cos 22.5° × 8
            // ≈ 7.39 and sin × 8 ≈ 3.06, giving (7, 3) on the skirt.
            double a = Math.toRadians(k * 45 + 22.5);
            int px = (int) Math.round(Math.cos(a) * (RAD + 2));
            int pz = (int) Math.round(Math.sin(a) * (RAD + 2));
            BlockPos pb = base.offset(px, 0, pz);
            // A spire is 2 to 5 blocks tall with a cracked top. Only spires whose top is 3 or 4
            // get a slab.
            int top = 1 + random.nextInt(4);
            for (int h = 0; h <= top; h++)
                put(level, pb.above(h), h == top ? cracked : polished);
            if (top >= 3) put(level, pb.above(top + 1), Blocks.DEEPSLATE_TILE_SLAB.defaultBlockState());
        }

        // --- a lantern-lit staircase descending east out of the bowl ---
        for (int step = 0; step < 3; step++) {
            // Step n sits at x = RAD + 1 + n, that is x = 7, 8 and 9, dropping one block per step
            // to y = 0, -1 and -2. Each step is three wide, and its stairs face west toward the
            // bowl.
            for (int w = -1; w <= 1; w++) {
                put(level, base.offset(RAD + 1 + step, -step, w),
                        Blocks.DEEPSLATE_BRICK_STAIRS.defaultBlockState()
                                .setValue(StairBlock.FACING, Direction.WEST)
                                .setValue(StairBlock.HALF, Half.BOTTOM));
            }

            // The lanterns stand one block above each step, flanking it at z = ±2.
            put(level, base.offset(RAD + 1 + step, -step + 1, -2), Blocks.SOUL_LANTERN.defaultBlockState());
            put(level, base.offset(RAD + 1 + step, -step + 1, 2), Blocks.SOUL_LANTERN.defaultBlockState());
        }

        // --- decay: cobwebs, bone blocks, soul crystals, wither blooms and ash grass ---
        for (int k = 0; k < 26; k++) {
            // The decay picks offsets from -6 to 6 on each axis, so every pick lands inside the
            // tiled floor, one block above it. It overwrites whatever stands there, tier and
            // pillar blocks included.
            int dx = random.nextInt(RAD * 2 + 1) - RAD;
            int dz = random.nextInt(RAD * 2 + 1) - RAD;
            BlockPos col = base.offset(dx, 1, dz);
            // Rolls 0 to 4 place something and rolls 5 to 8 place nothing, so about 5 in 9 of the
            // 26 tries change a block. A cobweb goes 0 to 2 blocks up, and ash grass is placed
            // only where the block below blocksMotion.
            int roll = random.nextInt(9);
            if (roll == 0) put(level, col.above(random.nextInt(3)), Blocks.COBWEB.defaultBlockState());
            else if (roll == 1) put(level, col, Blocks.BONE_BLOCK.defaultBlockState());
            else if (roll == 2) put(level, col, ModBlocks.SOUL_CRYSTAL.get().defaultBlockState()
                    .setValue(AmethystClusterBlock.FACING, Direction.UP));
            else if (roll == 3) put(level, col, ModBlocks.WITHER_BLOOM.get().defaultBlockState());
            else if (roll == 4 && level.getBlockState(col.below()).blocksMotion())
                put(level, col, ModBlocks.ASH_GRASS.get().defaultBlockState());
        }

        // --- loot chest: reaper heart, soul essence and, if registered, a warden soul ---
        BlockPos chestPos = base.offset(5, 1, 5);
        // The chest stands at (5, 1, 5), on a chiseled block on the ring-5 floor, facing west.
        put(level, chestPos.below(), chiseled);
        put(level, chestPos, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.WEST));
        // Slots 4, 13 and 22 are the middle column of a 27-slot chest, one per row. The essence
        // stack holds 16 to 32 items.
        if (level.getBlockEntity(chestPos) instanceof ChestBlockEntity chest) {
            chest.setItem(4, new ItemStack(ModItems.REAPER_HEART.get()));
            chest.setItem(13, new ItemStack(ModItems.SOUL_ESSENCE.get(), 16 + random.nextInt(17)));

            DeferredItem<Item> wardenSoul =
                    ModItems.SOULS_BY_MOB.get("warden");
            // When the warden lookup gives null, slot 22 stays empty.
            if (wardenSoul != null) chest.setItem(22, new ItemStack(wardenSoul.get()));
        }

        // spawn a persistent reaper above the altar
        if (level.getLevel() != null) {
            // The entity is created for the level returned by getLevel and is added only if
            // creation returned non-null.
            ReaperEntity reaper = ModEntities.REAPER.get().create(level.getLevel());
            if (reaper != null) {
                // The reaper is centred on the altar block, five blocks above it at base+8, with a
                // random yaw from 0 to 360 and zero pitch.
                reaper.moveTo(altar.getX() + 0.5, base.getY() + 8, altar.getZ() + 0.5,
                        random.nextFloat() * 360f, 0f);
                // Without this flag the reaper could be despawned like an ordinary mob.
                reaper.setPersistenceRequired();
                level.addFreshEntity(reaper);
            }
        }
        // Returns true in every case, even when no cavern floor was found and the origin height
        // was used.
        return true;
    }

    // Flag 2: send the change to clients without neighbour updates.
    private static void put(WorldGenLevel level, BlockPos pos, BlockState state) {
        level.setBlock(pos, state, 2);
    }
}
