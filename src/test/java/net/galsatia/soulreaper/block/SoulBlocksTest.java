/*
 * Covers three blocks through what a player sees. The soul pylon stores up to 16 essence in a
 * block-state property that its redstone signal and light follow. The Throng PC opens a menu and
 * screen showing which souls the player has collected. The soul vein gives essence to the soul
 * pickaxe, turns depleted, and regrows under random ticks only in the Hollow. The client-side
 * checks read ClientHost's rendered frames.
 */
package net.galsatia.soulreaper.block;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.block.custom.SoulPylon;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.HollowKeyItem;
import net.galsatia.soulreaper.screen.ThrongPCMenu;
import net.galsatia.soulreaper.screen.ThrongPCScreen;
import net.galsatia.soulreaper.util.SoulCollection;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;

class SoulBlocksTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Stacks of the item entities within one block of pos.
     */
    private static List<ItemStack> dropsAt(ServerLevel level, BlockPos pos) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).stream().map(ItemEntity::getItem).toList();
    }

    @Test
    void pylonStoresEssenceAndItsSignalAndLightFollowTheCount() {
        BlockPos pos = new BlockPos(4610, 64, 10);
        ServerPlayer p = Play.at("d_pylon", pos);
        ServerLevel level = p.serverLevel();
        Play.place(p, pos, ModBlocks.SOUL_PYLON.get());
        assertEquals(InteractionResult.PASS, Play.use(p, pos, ItemStack.EMPTY), "empty pylon gives nothing");
        ItemStack essence = new ItemStack(ModItems.SOUL_ESSENCE.get(), 20);
        // Each use stores one essence, so 17 uses with 20 store 16 and leave 20 - 16 = 4 in hand.
        for (int i = 0; i < 17; i++) Play.use(p, pos, essence);
        // Sixteen fit; the seventeenth stays in hand.
        assertEquals(4, essence.getCount());
        BlockState full = level.getBlockState(pos);
        assertEquals(16, full.getValue(SoulPylon.ESSENCE));
        // At 16 essence the signal is 15, the redstone maximum, and the block to the west is
        // powered.
        assertEquals(15, level.getSignal(pos, Direction.UP));
        assertTrue(level.hasNeighborSignal(pos.west()));
        assertEquals(15, full.getLightEmission());
        // Used with anything but essence, it hands one back.
        ItemStack star = new ItemStack(Items.NETHER_STAR);
        // Each use with a star takes one essence back, so 16 - 13 = 3 remain, and signal and light
        // both read 3.
        for (int i = 0; i < 13; i++) Play.use(p, pos, star);
        assertEquals(3, level.getBlockState(pos).getValue(SoulPylon.ESSENCE));
        assertEquals(3, level.getSignal(pos, Direction.UP));
        assertEquals(3, level.getBlockState(pos).getLightEmission());
        // The thirteen returned essence land in the inventory, not in the hand.
        assertEquals(13, p.getInventory().items.stream().filter(s -> s.is(ModItems.SOUL_ESSENCE.get())).mapToInt(ItemStack::getCount).sum());
        // Each use reports the count on the action bar.
        assertEquals("message.soulreaper.soul_pylon.count", ((TranslatableContents) p.actionBarMessages.get(p.actionBarMessages.size() - 1).getContents()).getKey());
        // Broken, it gives back what it held.
        level.destroyBlock(pos, false);
        assertTrue(dropsAt(level, pos).stream().anyMatch(s -> s.is(ModItems.SOUL_ESSENCE.get()) && s.getCount() == 3));
        // With the pylon gone, the west neighbour loses its signal.
        assertFalse(level.hasNeighborSignal(pos.west()));
    }

    @Test
    void throngPcShowsThePlayersCollectedSouls() {
        BlockPos pos = new BlockPos(4620, 64, 10);
        ServerPlayer p = Play.at("d_throng", pos, true);
        Play.place(p, pos, ModBlocks.THRONG_PC.get());
        // Collection is recorded on the server, and the checks below read it from the client's
        // menu.
        SoulCollection.add(p, "cow");
        SoulCollection.add(p, "zombie");
        Play.use(p, pos, ItemStack.EMPTY);
        assertInstanceOf(ThrongPCMenu.class, p.containerMenu);
        // The client's own menu, which must have received the collection data.
        ThrongPCMenu client = assertInstanceOf(ThrongPCMenu.class, Minecraft.getInstance().player.containerMenu);
        assertTrue(client.isCollected("cow") && client.isCollected("zombie") && !client.isCollected("pig"));
        assertEquals(2, client.collectedCount());
        assertInstanceOf(ThrongPCScreen.class, Minecraft.getInstance().screen);
        GuiGraphics g = ClientHost.renderGui(0, 0);
        // One item is drawn per soul in the mod, collected or not.
        assertEquals(ModItems.ALL_SOULS.size(), g.items.size());
        // Hovering a collected soul names it; an uncollected one stays hidden.
        for (var soul : List.of(ModItems.COW_SOUL.get(), ModItems.PIG_SOUL.get())) {
            // Finds where the soul's icon was drawn, then renders again with the mouse one pixel
            // inside it to bring up the tooltip.
            GuiGraphics.Item at = g.items.stream().filter(i -> i.stack().is(soul)).findFirst().orElseThrow();
            List<String> texts = ClientHost.renderGui(at.x() + 1, at.y() + 1).texts.stream().map(GuiGraphics.Text::text).toList();
            assertTrue(texts.contains(soul == ModItems.COW_SOUL.get() ? new ItemStack(soul).getHoverName().getString()
                    : Component.translatable("gui.soulreaper.soul_undiscovered").getString()), texts.toString());
        }
        p.closeContainer();
    }

    @Test
    void soulVeinMinedGivesEssenceAndRegrowsOnlyInTheHollow() {
        ServerLevel hollow = Host.server.getLevel(HollowKeyItem.THE_HOLLOW);
        BlockPos pos = new BlockPos(4630, 40, 10);
        ServerPlayer p = Play.at("d_vein", pos);
        // Moves the player into the Hollow, two blocks south of the vein.
        p.changeDimension(new DimensionTransition(hollow, Vec3.atCenterOf(pos.south(2)), Vec3.ZERO, 0, 0, DimensionTransition.DO_NOTHING));
        hollow.setBlockAndUpdate(pos, ModBlocks.SOUL_VEIN.get().defaultBlockState());
        hollow.setBlockAndUpdate(pos.east(), ModBlocks.SOUL_VEIN.get().defaultBlockState());
        // Bare hands: the vein is gone with nothing left behind.
        assertTrue(p.gameMode.destroyBlock(pos.east()));
        assertTrue(hollow.getBlockState(pos.east()).isAir());
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SOUL_PICKAXE.get()));
        assertTrue(p.gameMode.destroyBlock(pos));
        // With the pickaxe, the vein turns into a depleted vein instead of air.
        assertTrue(hollow.getBlockState(pos).is(ModBlocks.DEPLETED_SOUL_VEIN.get()));
        int essence = dropsAt(hollow, pos).stream().filter(s -> s.is(ModItems.SOUL_ESSENCE.get())).mapToInt(ItemStack::getCount).sum();
        // Between 2 and 4 essence drop, both ends included.
        assertTrue(essence >= 2 && essence <= 4, "essence " + essence);
        // Random ticks until the vein regrows, at most 2000; the loop stops early once it has.
        for (int i = 0; i < 2000 && !hollow.getBlockState(pos).is(ModBlocks.SOUL_VEIN.get()); i++) hollow.randomTick(pos);
        assertTrue(hollow.getBlockState(pos).is(ModBlocks.SOUL_VEIN.get()));

        // Outside the Hollow a depleted vein stays depleted.
        ServerLevel ow = Host.server.overworld();
        ow.setBlockAndUpdate(pos, ModBlocks.DEPLETED_SOUL_VEIN.get().defaultBlockState());
        // All 2000 random ticks in the overworld leave it depleted.
        for (int i = 0; i < 2000; i++) ow.randomTick(pos);
        assertTrue(ow.getBlockState(pos).is(ModBlocks.DEPLETED_SOUL_VEIN.get()));
    }
}
