/*
 * Drives a joined player through right-clicks on placed blocks and on a held vessel, then checks
 * what the client shows. Using a block goes through the server game mode, and the screen that
 * opens is read from the Minecraft instance. Escape plus one tick must then clear the server's
 * open menu. The vessel test sends the sort payload twice, once with no screen open and once
 * through the screen's first child button, and compares the stored stacks after each. All tests
 * share one started host, so each uses its own player name and coordinates.
 */
package net.galsatia.soulreaper.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.network.SortVesselPayload;
import net.galsatia.soulreaper.screen.*;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;
import standin.ClientHost;
import standin.Host;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// G5: each menu opens its registered screen on the client; the vessel screen's sort button sorts on the server.
class MenuScreensTest {
    /**
     * Starts the shared host once for the class; every test needs it before joining a player or
     * reading the client screen.
     */
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Places the block, uses it on the top face at its centre, and returns the screen that opened.
     * The screen is captured before Escape, so the caller can still check its type after it
     * closes.
     */
    private static Screen useBlock(ServerPlayer p, BlockPos pos, Block block) {
        p.serverLevel().setBlockAndUpdate(pos, block.defaultBlockState());
        // The hit result names the same position the block was set at; the false flag marks the
        // hit as not inside the block.
        p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        Screen screen = Minecraft.getInstance().screen;
        // Rendering must produce at least one text, so a screen that opens but draws no labels
        // fails here.
        assertFalse(ClientHost.renderGui(0, 0).texts.isEmpty(), block + " screen draws its labels");
        screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        // One tick lets the close reach the server before the player's container menu is checked.
        Host.tick(1);
        assertNull(p.containerMenu, "closing the screen closes the server's menu");
        return screen;
    }

    @Test
    void eachMenuOpensItsScreen() {
        ServerPlayer p = Host.join("g5_blocks", true);
        p.moveTo(4500, 65, 0, 0, 0);
        // One tick after moving, so the server sees the new position before the blocks beside the
        // player are used.
        Host.tick(1);
        assertInstanceOf(FusionAltarScreen.class, useBlock(p, new BlockPos(4500, 64, 2), ModBlocks.FUSION_ALTAR.get()));
        assertInstanceOf(SoulForgeScreen.class, useBlock(p, new BlockPos(4502, 64, 2), ModBlocks.SOUL_FORGE.get()));
        assertInstanceOf(SoulCrucibleScreen.class, useBlock(p, new BlockPos(4504, 64, 2), ModBlocks.SOUL_CRUCIBLE.get()));

        // A zombie soul dropped at the player's feet is picked up during the next tick, and the
        // Throng PC menu must then report it as collected.
        ItemEntity soul = new ItemEntity(p.level(), p.getX(), p.getY(), p.getZ(), new ItemStack(ModItems.ZOMBIE_SOUL.get()));
        p.level().addFreshEntity(soul);
        Host.tick(1);
        BlockPos pc = new BlockPos(4506, 64, 2);
        p.serverLevel().setBlockAndUpdate(pc, ModBlocks.THRONG_PC.get().defaultBlockState());
        p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pc), Direction.UP, pc, false));
        // Unlike useBlock, this screen stays open so its menu can be read. Only the zombie soul
        // was collected, so the count is exactly 1.
        ThrongPCScreen screen = assertInstanceOf(ThrongPCScreen.class, Minecraft.getInstance().screen);
        ThrongPCMenu menu = screen.getMenu();
        assertTrue(menu.isCollected("zombie") && !menu.isCollected("creeper"), "the picked-up soul reached the client's menu");
        assertEquals(1, menu.collectedCount());
        screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
    }

    @Test
    void vesselScreenSortButtonSorts() {
        ServerPlayer p = Host.join("g5_vessel", true);
        p.moveTo(4510, 64, 0, 0, 0);
        ItemStack vessel = new ItemStack(ModItems.SOUL_VESSEL.get());
        ItemStack zombie = new ItemStack(ModItems.ZOMBIE_SOUL.get(), 3), creeper = new ItemStack(ModItems.CREEPER_SOUL.get());
        // Four slots: 3 zombie, empty, 1 creeper, 2 zombie. After sorting, the final assertion
        // expects creeper first and the zombies merged into one stack of 3 + 2 = 5.
        vessel.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(zombie, ItemStack.EMPTY, creeper, zombie.copyWithCount(2))));
        p.setItemInHand(InteractionHand.MAIN_HAND, vessel);
        Host.tick(1);

        // Sent with no vessel screen open, the first non-empty stack must still be the zombie
        // soul, meaning nothing was sorted.
        PacketDistributor.sendToServer(new SortVesselPayload());
        Host.tick(1);
        assertEquals(ModItems.ZOMBIE_SOUL.get(), toList(p.getMainHandItem().get(DataComponents.CONTAINER).nonEmptyItems()).get(0).getItem(), "no vessel open, nothing sorted");

        // Using the held vessel opens its screen on the client.
        ClientHost.useItem(InteractionHand.MAIN_HAND);
        SoulVesselScreen screen = assertInstanceOf(SoulVesselScreen.class, Minecraft.getInstance().screen);
        var drawn = ClientHost.renderGui(0, 0).items.stream().map(i -> i.stack().getItem()).toList();
        // The vessel's own icon is filtered out, so the three drawn items are the three non-empty
        // stored stacks.
        assertEquals(3, drawn.stream().filter(i -> i != ModItems.SOUL_VESSEL.get()).count(), "the three stored stacks are shown");
        // The sort button is taken as the screen's first child. A click 7 pixels in from its
        // corner with button 0 must be reported as handled.
        var sort = screen.children().get(0);
        assertTrue(screen.mouseClicked(sort.getX() + 7, sort.getY() + 7, 0));
        Host.tick(1);
        // Read again from the held item after one tick, since the sort happens on the server.
        List<ItemStack> sorted = toList(p.getMainHandItem().get(DataComponents.CONTAINER).nonEmptyItems());
        assertEquals(List.of("1 soulreaper:creeper_soul", "5 soulreaper:zombie_soul"), sorted.stream().map(s -> s.getCount() + " " + s.getItem()).toList());
        screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        Host.tick(1);
    }

    /**
     * Copies an Iterable such as nonEmptyItems() into a list so it can be indexed and streamed.
     */
    private static List<ItemStack> toList(Iterable<ItemStack> items) {
        List<ItemStack> out = new java.util.ArrayList<>();
        items.forEach(out::add);
        return out;
    }
}
