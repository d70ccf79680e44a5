/*
 * Tests the break abilities of the soul tools by having a server player break blocks through its
 * gameMode and then reading the level and the drops. The pickaxe's drop is smelted where a
 * smelting recipe exists. The shovel clears a 3x3 face across its look, and the axe clears every
 * log joined to the trunk. Sneaking limits the shovel and the axe to the one block struck. player
 * and pickUp come from the static import of Fight.
 */
package net.galsatia.soulreaper.util;

import static net.galsatia.soulreaper.event.Fight.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.*;
import standin.Host;

class ToolAbilitiesTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Fills the closed box between the two corners; immutable is needed because betweenClosed
     * hands back one mutable position that changes on each step.
     */
    static void fill(ServerLevel level, BlockPos from, BlockPos to, Block block) {
        for (BlockPos p : BlockPos.betweenClosed(from, to)) level.setBlockAndUpdate(p.immutable(), block.defaultBlockState());
    }

    @Test
    void soulPickaxeSmeltsWhatItMines() {
        // An x of -16100.5 centres the player on a column far from the other tests in this class.
        ServerPlayer p = player("b11_pick", -16100.5, new ItemStack(ModItems.SOUL_PICKAXE.get()));
        ServerLevel level = p.serverLevel();
        // The ore and the stone are four blocks apart, and each is broken and collected on its
        // own.
        BlockPos ore = new BlockPos(-16100, 60, 5), stone = ore.east(4);
        level.setBlockAndUpdate(ore, ModBlocks.HOLLOW_STEEL_ORE.get().defaultBlockState());
        level.setBlockAndUpdate(stone, ModBlocks.SOULSTONE.get().defaultBlockState());
        p.gameMode.destroyBlock(ore);
        List<ItemStack> got = pickUp(level, ore);
        // Exactly one stack: the ingot replaces the ore's drop instead of coming alongside it.
        assertEquals(1, got.size());
        assertTrue(got.get(0).is(ModItems.HOLLOW_STEEL_INGOT.get()));
        p.gameMode.destroyBlock(stone);                      // no smelting recipe: kept as it drops
        assertTrue(pickUp(level, stone).get(0).is(ModBlocks.SOULSTONE.get().asItem()));
    }

    @Test
    void soulShovelDigsTheSquareAcrossItsLookUnlessSneaking() {
        ServerPlayer p = player("b11_shovel", -16200.5, new ItemStack(ModItems.SOUL_SHOVEL.get()));
        ServerLevel level = p.serverLevel();
        BlockPos c = new BlockPos(-16200, 70, 10);             // the player looks along +z at it
        // Two 3x3 layers of ashen dirt: the face at z 10 and a layer behind it at z 11.
        fill(level, c.offset(-1, -1, 0), c.offset(1, 1, 1), ModBlocks.ASHEN_DIRT.get());
        // One corner of the face is hollow stone, which the shovel's sweep must leave in place.
        level.setBlockAndUpdate(c.offset(1, 1, 0), ModBlocks.HOLLOW_STONE.get().defaultBlockState());
        p.gameMode.destroyBlock(c);
        // Across the face, only that hollow-stone corner may still be solid.
        for (BlockPos q : BlockPos.betweenClosed(c.offset(-1, -1, 0), c.offset(1, 1, 0)))
            assertEquals(q.equals(c.offset(1, 1, 0)), !level.getBlockState(q).isAir(), q.toString());
        assertTrue(level.getBlockState(c.south()).is(ModBlocks.ASHEN_DIRT.get()));   // the layer behind stays
        // While sneaking, the next break must take only the block struck, so its east neighbour
        // stays.
        p.setShiftKeyDown(true);
        p.gameMode.destroyBlock(c.south());
        assertTrue(level.getBlockState(c.south().east()).is(ModBlocks.ASHEN_DIRT.get()));
    }

    @Test
    void soulAxeFellsTheWholeTrunkUnlessSneaking() {
        ServerPlayer p = player("b11_axe", -16300.5, new ItemStack(ModItems.SOUL_AXE.get()));
        ServerLevel level = p.serverLevel();
        BlockPos base = new BlockPos(-16300, 70, 20);
        // A trunk six logs high, from base to base + 5.
        fill(level, base, base.above(5), ModBlocks.HOLLOW_LOG.get());
        level.setBlockAndUpdate(base.above(6).east(), ModBlocks.HOLLOW_LOG.get().defaultBlockState());   // a branch, edge-joined
        // Stone beside the trunk is not a log, so the chain must pass it by.
        level.setBlockAndUpdate(base.above(3).west(), Blocks.STONE.defaultBlockState());
        p.gameMode.destroyBlock(base);
        for (int y = 0; y <= 5; y++) assertTrue(level.getBlockState(base.above(y)).isAir());
        assertTrue(level.getBlockState(base.above(6).east()).isAir());
        assertTrue(level.getBlockState(base.above(3).west()).is(Blocks.STONE));
        // Three fresh logs for the sneaking break, which must take only the base.
        fill(level, base, base.above(2), ModBlocks.HOLLOW_LOG.get());
        p.setShiftKeyDown(true);
        p.gameMode.destroyBlock(base);
        assertTrue(level.getBlockState(base.above()).is(ModBlocks.HOLLOW_LOG.get()));
        ItemStack worn = new ItemStack(ModItems.SOUL_AXE.get());     // one use left: it breaks on the first chained log
        // One point short of full damage, so the next durability hit breaks the axe.
        worn.setDamageValue(worn.getMaxDamage() - 1);
        p.setItemInHand(InteractionHand.MAIN_HAND, worn);
        p.setShiftKeyDown(false);
        fill(level, base, base.above(2), ModBlocks.HOLLOW_LOG.get());
        // The base breaks, the first chained log uses up the axe, and the chain stops there.
        p.gameMode.destroyBlock(base);
        // An empty main hand shows the axe broke.
        assertTrue(p.getMainHandItem().isEmpty());
        assertTrue(level.getBlockState(base.above(2)).is(ModBlocks.HOLLOW_LOG.get()));   // what is left stands
    }
}
