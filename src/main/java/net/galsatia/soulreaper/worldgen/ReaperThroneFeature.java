package net.galsatia.soulreaper.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.block.entity.SoulPedestalBlockEntity;
import net.galsatia.soulreaper.entity.ModEntities;

/**
 * The Reaper's Throne, a large set-piece at the chamber's heart:
 *  • a wide inlaid-tile DAIS with soul-fire braziers along its axes,
 *  • the Soul Fusion ALTAR on a stepped centre and four SOUL PEDESTALS ringing it
 *    (each with a hung soul lantern and chains),
 *  • a ringed WALL of masonry with lantern-lit arches at the cardinals,
 *  • eight buttress pillars capped with soul-fire,
 *  • the THRONE, approached up three tile steps, with skull-topped flanking columns,
 *  • and the chamber's guardians set around it (Colossus, Gravekeeper, 2 Wraiths).
 * It uses the HollowGen floor finder, so it seats itself on the cavern floor.
 */
public class ReaperThroneFeature extends Feature<NoneFeatureConfiguration> {

    private static final int R = 13;   // wall ring radius

    public ReaperThroneFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        return build(ctx.level(), ctx.random(), ctx.origin());
    }

    /** Builds the throne around {@code origin}; seats itself on the cavern floor. */
    public static boolean build(WorldGenLevel level, RandomSource rng, BlockPos origin) {
        int minY = level.getMinBuildHeight();
        // A missing floor is reported as Integer.MIN_VALUE, so the next line falls back to the
        // origin's own height instead of building at an impossible Y.
        int f = HollowGen.cavernFloor(level, origin.getX(), origin.getZ(), HollowGen.SCAN_TOP, minY);
        int floor = (f == Integer.MIN_VALUE) ? origin.getY() : f;
        BlockPos c = new BlockPos(origin.getX(), floor, origin.getZ());

        BlockState tiles = Blocks.DEEPSLATE_TILES.defaultBlockState();
        BlockState dslate = Blocks.POLISHED_DEEPSLATE.defaultBlockState();
        BlockState soul = ModBlocks.SOULSTONE.get().defaultBlockState();
        BlockState gold = Blocks.GILDED_BLACKSTONE.defaultBlockState();
        BlockState bricks = Blocks.DEEPSLATE_BRICKS.defaultBlockState();
        BlockState blk = Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
        BlockState cracked = Blocks.CRACKED_DEEPSLATE_BRICKS.defaultBlockState();
        BlockState chisel = Blocks.CHISELED_DEEPSLATE.defaultBlockState();
        BlockState air = Blocks.CAVE_AIR.defaultBlockState();
        BlockState slabT = Blocks.DEEPSLATE_TILE_SLAB.defaultBlockState();

        // ── 1. Dais: tiles banding outward to a dished dslate platform ──
        for (int dx = -R - 1; dx <= R + 1; dx++) {
            for (int dz = -R - 1; dz <= R + 1; dz++) {
                int dsq = dx * dx + dz * dz;
                // 196 is 14 squared, so the footprint is a disc of radius 14. It is one wider than
                // the wall ring R so the crumbling rim lies outside the wall.
                if (dsq > 196) continue;                 // r 14 footprint
                BlockPos p = c.offset(dx, -1, dz);
                // This clears a 21-block-tall column of cave air over every footprint column
                // first, so every later step builds into empty space. Any placement moved before
                // this loop would be erased.
                for (int yy = 0; yy <= 20; yy++) put(level, c.offset(dx, yy, dz), air);
                // This is the truncated distance. For example, dsq 50 gives r 7.
                int r = (int) Math.sqrt(dsq);
                // 169 is R squared, so only the outermost band, between 13 and 14, becomes rim.
                if (dsq > 169) {                         // rim — crumbling outer ring
                    put(level, p, rng.nextInt(3) == 0 ? cracked : dslate);
                    put(level, p.below(), dslate);
                    HollowGen.groundFill(level, p.below(), 16, dslate);
                } else {                                 // dais top
                    boolean channel = Math.abs(dx) <= 1 || Math.abs(dz) <= 1;   // 3-wide blackstone pathways
                    // The soul check runs first, so r 12 becomes soulstone even though 12 % 6 is
                    // also 0. That leaves gold only on ring 6, and soulstone on rings 0, 4, 8 and
                    // 12.
                    BlockState face = channel ? blk
                            : (r % 4 == 0) ? soul : (r % 6 == 0) ? gold
                            : ((dx + dz) % 2 == 0 ? tiles : dslate);
                    put(level, p, face);
                    for (int by = 1; by <= 2; by++) put(level, p.below(by), by == 2 ? blk : dslate); // two-layer underside
                    HollowGen.groundFill(level, p.below(2), 16, dslate);
                }
            }
        }

        // 2. soul-fire braziers along the four cardinal axes
        for (Direction d : Direction.Plane.HORIZONTAL)
            for (int k = 7; k <= 11; k += 2) {
                put(level, c.relative(d, k).below(), Blocks.SOUL_SOIL.defaultBlockState());
                put(level, c.relative(d, k), Blocks.SOUL_FIRE.defaultBlockState());
            }

        // 4. THE WALL — a ring of blackstone masonry at R=13 with chiseled accents, slab crowns and an inner
        //    tile ledge; the four cardinal sections are arch springlines topped with soul lanterns.
        for (int i = 0; i < 360; i += 3) {
            double rad = Math.toRadians(i);
            // Rounding can map neighbouring angles onto the same block. Later writes simply
            // overwrite earlier ones.
            int wx = (int) Math.round(Math.cos(rad) * R), wz = (int) Math.round(Math.sin(rad) * R);
            // i steps by 3, so quad is always a multiple of 3. Arches cover quad 0 to 6 and 84 to
            // 87, which is about ±8° around each cardinal.
            int quad = i % 90;   // 0/90/180/270 = cardinal
            boolean gap = quad > 8 && quad < 82;   // true away from the cardinal arches
            if (gap) {
                boolean keystone = (i % 15 == 0);                    // chiseled accent every 15°
                for (int yy = 0; yy <= 4; yy++)
                    put(level, c.offset(wx, yy, wz), keystone ? chisel
                            : (rng.nextInt(4) == 0 ? cracked : blk));  // eroded masonry cuts the pristine read
                if (i % 6 == 0) put(level, c.offset(wx, 5, wz), slabT);           // slab crown every 6°
                // The ledge sits one block inside the wall at the same angle. It only exists on
                // the masonry stretches.
                int ix = (int) Math.round(Math.cos(rad) * (R - 1)), iz = (int) Math.round(Math.sin(rad) * (R - 1));
                put(level, c.offset(ix, 2, iz), tiles);
                if (i % 12 == 0) put(level, c.offset(ix, 3, iz), Blocks.DEEPSLATE_BRICK_WALL.defaultBlockState()); // broken-wall stagger
            } else {
                // arch springline — chiseled band topped with a soul lantern
                for (int yy = 3; yy <= 4; yy++) put(level, c.offset(wx, yy, wz), chisel);
                put(level, c.offset(wx, 5, wz), Blocks.SOUL_LANTERN.defaultBlockState());
            }
        }

        // 4b. Eight buttress pillars at radius 10, capped with soul-fire and hung with chains
        int arcR = 10;
        for (int k = 0; k < 8; k++) {
            // The 22.5° offset puts the pillars between the cardinals, clear of the throne, the
            // braziers and the guardians on the axes.
            double rad = Math.toRadians(k * 45 + 22.5);
            int bx = (int) Math.round(Math.cos(rad) * arcR), bz = (int) Math.round(Math.sin(rad) * arcR);
            BlockPos b = c.offset(bx, 0, bz);
            // The shaft spans heights 0 to 12. The chain loop below overwrites heights 8 to 11, so
            // the bricks and cracked blocks there survive only outside that run.
            for (int yy = 0; yy <= 12; yy++)              // blackstone foot, brick shaft, cracked crown
                put(level, b.above(yy), yy < 1 ? blk : (yy > 10 ? cracked : bricks));
            if (k % 2 == 0)                               // every other pillar bears a soul crystal
                put(level, b.above(6), ModBlocks.SOUL_CRYSTAL.get().defaultBlockState()
                    .setValue(AmethystClusterBlock.FACING, Direction.NORTH));
            put(level, b.above(13), chisel);              // chiseled cap under a soul-fire brazier
            put(level, b.above(14), Blocks.SOUL_SOIL.defaultBlockState());
            put(level, b.above(15), Blocks.SOUL_FIRE.defaultBlockState());
            // This must run after the shaft loop. Run earlier, the chains would be overwritten by
            // the bricks.
            for (int yy = 1; yy <= 4; yy++)               // chains down the upper shaft
                put(level, b.above(12 - yy), Blocks.CHAIN.defaultBlockState());
        }
        // stepped central dais, one narrower disc per layer
        int[] arcStep = {6, 5, 4, 3};
        // Layer s has radius arcStep[s], so the discs shrink from radius 6 at y 0 to radius 3 at y
        // 3. That leaves the top surface at y 4.
        for (int s = 0; s < arcStep.length; s++) {
            int rr = arcStep[s];
            for (int dx = -rr; dx <= rr; dx++)
                for (int dz = -rr; dz <= rr; dz++)
                    if (dx * dx + dz * dz <= rr * rr)
                        put(level, c.offset(dx, s, dz), ((dx + dz) % 2 == 0 ? dslate : gold)); // checkered mosaic
        }

        // 5. THE ALTAR + four SOUL PEDESTALS
        BlockPos altar = c.above(4);                                // on top of the stepped dais
        put(level, altar, ModBlocks.FUSION_ALTAR.get().defaultBlockState());
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos ped = altar.relative(d, 3);
            // At distance 3 the plinth replaces the edge of the top disc at y 3, so each pedestal
            // stands on chiseled deepslate.
            put(level, ped.below(), chisel);                        // plinth
            put(level, ped, ModBlocks.SOUL_PEDESTAL.get().defaultBlockState());
            // The block entity only exists after the pedestal block is set, so the item is cleared
            // after placement.
            if (level.getBlockEntity(ped) instanceof SoulPedestalBlockEntity sp) sp.setItem(ItemStack.EMPTY);
            // The chains fill heights 5 to 8 and the lantern at 4 hangs from their lowest link.
            for (int k = 5; k <= 8; k++) put(level, ped.above(k), Blocks.CHAIN.defaultBlockState()); // chains above
            put(level, ped.above(4), Blocks.SOUL_LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true)); // hung lamp
        }

        // 6. THE THRONE — north of the centre, facing inward
        BlockPos seat = c.offset(0, 0, -10);
        // blackstone back with chiseled edges and centre column, around a recessed seat bay
        for (int dz = -2; dz <= 2; dz++)
            for (int yy = 0; yy <= 7; yy++) {
                // Skipping this leaves a 3-wide, 4-tall opening in the back wall behind the seat.
                boolean bay = Math.abs(dz) <= 1 && yy >= 1 && yy <= 4;       // carved seat recess
                if (bay) continue;
                put(level, seat.offset(dz, yy, -1), Math.abs(dz) == 2 || dz == 0 ? chisel : blk);
            }
        // gilded armrests
        put(level, seat.offset(-1, 0, 0), gold); put(level, seat.offset(1, 0, 0), gold);
        put(level, seat.above(0), Blocks.DEEPSLATE_TILE_STAIRS.defaultBlockState().setValue(StairBlock.FACING, Direction.SOUTH)
            .setValue(StairBlock.HALF, Half.BOTTOM)); // seat (kneeler)
        // This re-fills the centre of the recess at y 1, directly behind the stair seat.
        put(level, seat.offset(0, 1, -1), chisel);
        put(level, seat.offset(0, 6, -1), ModBlocks.SOUL_CRYSTAL.get().defaultBlockState().setValue(AmethystClusterBlock.FACING, Direction.DOWN));
        // skull-topped chiseled columns flanking the seat, each with a lantern
        for (int dz : new int[]{-3, 3}) {
            for (int yy = 0; yy <= 5; yy++) put(level, seat.offset(dz, yy, 0), chisel);
            put(level, seat.offset(dz, 6, 0), Blocks.WITHER_SKELETON_SKULL.defaultBlockState());
            put(level, seat.offset(dz, 3, 1), Blocks.SOUL_LANTERN.defaultBlockState());
        }
        // three steps up to the seat from the centre side
        for (int s = 1; s <= 3; s++)
            for (int dz = -1; dz <= 1; dz++)
                put(level, seat.offset(dz, 0, s), Blocks.DEEPSLATE_TILE_STAIRS.defaultBlockState()
                    .setValue(StairBlock.FACING, Direction.NORTH).setValue(StairBlock.HALF, Half.BOTTOM));

        // 7. soul debris scattered between radius 7 and the wall
        for (int i = 0; i < 34; i++) {
            // Each axis is -12 to 12. The next line keeps only distances squared between 49 and
            // 169.
            int dx = rng.nextInt(25) - 12, dz = rng.nextInt(25) - 12;
            if (dx * dx + dz * dz > R * R || dx * dx + dz * dz < 7 * 7) continue;
            BlockPos dp = c.offset(dx, 0, dz);
            // Rolls 4 to 8 place nothing, so about 5 in 9 surviving rolls leave bare floor.
            int roll = rng.nextInt(9);
            if (roll == 0) put(level, dp, ModBlocks.SOUL_CRYSTAL.get().defaultBlockState().setValue(AmethystClusterBlock.FACING, Direction.UP));
            else if (roll == 1) put(level, dp, Blocks.BONE_BLOCK.defaultBlockState());
            else if (roll == 2) put(level, dp.above(rng.nextInt(3)), Blocks.COBWEB.defaultBlockState());
            else if (roll == 3) put(level, dp, ModBlocks.WITHER_BLOOM.get().defaultBlockState());
        }

        // 8. the chamber's guardians, encircling the throne
        if (level.getLevel() != null) {
            var col = ModEntities.SOUL_COLOSSUS.get().create(level.getLevel());
            if (col != null) {
                BlockPos sp = c.offset(0, 0, 9);
                HollowGen.clearSpawnPad(level, sp, 2, 5, dslate);   // wider, taller pad for the colossus
                // Yaw 180 faces north, so the colossus at z +9 looks toward the throne.
                col.moveTo(sp.getX() + 0.5, sp.getY(), sp.getZ() + 0.5, 180f, 0f); col.setPersistenceRequired(); level.addFreshEntity(col);
            }
            var kpr = ModEntities.GRAVEKEEPER.get().create(level.getLevel());
            if (kpr != null) {
                BlockPos sp = c.offset(-6, 0, -7); HollowGen.clearSpawnPad(level, sp, 1, 3, dslate);
                // Off the throne's front corner, so the pad clears none of the seat, armrests or
                // steps. Yaw 0 faces south, toward the centre.
                kpr.moveTo(sp.getX() + 0.5, sp.getY(), sp.getZ() + 0.5, 0f, 0f); kpr.setPersistenceRequired(); level.addFreshEntity(kpr);
            }
            for (int[] o : new int[][]{{9, 0}, {-9, 0}}) {
                var w = ModEntities.SOUL_WRAITH.get().create(level.getLevel());
                if (w == null) continue;
                BlockPos sp = c.offset(o[0], 0, o[1]);
                HollowGen.clearSpawnPad(level, sp, 1, 3, dslate);
                w.moveTo(sp.getX() + 0.5, sp.getY(), sp.getZ() + 0.5, rng.nextFloat() * 360f, 0f);
                w.setPersistenceRequired(); level.addFreshEntity(w);
            }
        }
        return true;
    }

    private static void put(WorldGenLevel level, BlockPos pos, BlockState state) {
        // UPDATE_CLIENTS sends the change to clients without flagging neighbour updates.
        level.setBlock(pos, state, Block.UPDATE_CLIENTS);
    }
}
