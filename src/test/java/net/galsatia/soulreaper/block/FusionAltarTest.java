/*
 * Exercises the fusion altar three ways: through its menu, where two input slots fuse into an
 * output slot over 40 ticks while the screen shows a status line and a progress arrow; by dropping
 * souls as item entities onto the altar, which fuse in place; and by using soul essence on it to
 * pay soul debt. A prime pair such as two warden souls is held back until four corner pedestals
 * holding Blocks of Soul Essence empower the altar, or until the Config gate is turned off. The
 * client-side checks read the rendered GUI through ClientHost.
 */
package net.galsatia.soulreaper.block;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.screen.FusionAltarMenu;
import net.galsatia.soulreaper.screen.FusionAltarScreen;
import net.galsatia.soulreaper.util.SoulDebt;
import net.galsatia.soulreaper.util.SoulQuality;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;

class FusionAltarTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Menu index of hotbar slot 0: the altar's 3 slots (inputs 0 and 1, output 2) come first, then
     * the 27 main inventory slots.
     */
    private static final int HOTBAR = 3 + 27;

    /**
     * Returns whichever of the two status keys appears as drawn text, matched against its
     * translated string, or null when neither is shown.
     */
    private static String status(GuiGraphics g) {
        return List.of("message.soulreaper.altar.no_fusion", "message.soulreaper.altar.needs_empower").stream()
                .filter(k -> g.texts.stream().anyMatch(t -> t.text().equals(Component.translatable(k).getString()))).findFirst().orElse(null);
    }

    /**
     * Width of the blit taken from u = 176 of the texture, read here as the progress arrow; 0 when
     * it isn't drawn.
     */
    private static int arrow(GuiGraphics g) {
        return g.blits.stream().filter(b -> b.u() == 176).mapToInt(GuiGraphics.Blit::width).findFirst().orElse(0);
    }

    @Test
    void menuFusesTwoSoulsAfterFortyTicksAndTheScreenShowsWhy() {
        BlockPos altar = new BlockPos(4410, 64, 10);
        // Joined as a client so the screen opens and can be rendered.
        ServerPlayer p = Play.at("d_altar_menu", altar, true);
        Play.place(p, altar, ModBlocks.FUSION_ALTAR.get());
        // Hotbar slot 0 is the (empty) hand; the souls sit beside it.
        p.getInventory().setItem(1, new ItemStack(ModItems.ZOMBIE_SOUL.get()));
        p.getInventory().setItem(2, new ItemStack(ModItems.COW_SOUL.get(), 2));
        p.getInventory().setItem(3, new ItemStack(Items.NETHER_STAR));
        Play.use(p, altar, ItemStack.EMPTY);
        FusionAltarMenu menu = assertInstanceOf(FusionAltarMenu.class, p.containerMenu);
        assertInstanceOf(FusionAltarScreen.class, Minecraft.getInstance().screen);

        // Shift-clicks: a nether star is no soul and stays; zombie + cow don't combine.
        menu.clicked(HOTBAR + 3, 0, ClickType.QUICK_MOVE, p);
        menu.clicked(HOTBAR + 1, 0, ClickType.QUICK_MOVE, p);
        menu.clicked(HOTBAR + 2, 0, ClickType.QUICK_MOVE, p);
        assertEquals(Items.NETHER_STAR, p.getInventory().getItem(3).getItem());
        // One of the two cow souls has moved into the altar.
        assertEquals(1, p.getInventory().getItem(2).getCount());
        // After ten ticks the screen shows no_fusion and no arrow, since zombie and cow don't
        // combine.
        Host.tick(10);
        GuiGraphics g = ClientHost.renderGui(0, 0);
        assertEquals("message.soulreaper.altar.no_fusion", status(g));
        assertEquals(0, arrow(g));

        // Take the zombie soul back out and put the second cow soul in: cow + cow gives leather.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, p);
        menu.clicked(HOTBAR + 2, 0, ClickType.QUICK_MOVE, p);
        Host.tick(20);
        g = ClientHost.renderGui(0, 0);
        assertNull(status(g));
        // Halfway through the 40-tick fusion, the arrow width must lie between 10 and 12.
        assertTrue(arrow(g) >= 10 && arrow(g) <= 12, "arrow " + arrow(g));
        assertTrue(menu.slots.get(2).getItem().isEmpty());
        Host.tick(20);
        // After 40 ticks in all, leather is in output slot 2 and both inputs are used up.
        assertEquals(Items.LEATHER, menu.slots.get(2).getItem().getItem());
        assertTrue(menu.slots.get(0).getItem().isEmpty() && menu.slots.get(1).getItem().isEmpty());
        assertTrue(Play.has(p, "first_fusion"));
        // A fusion on an altar that isn't empowered doesn't grant empowered_fusion.
        assertFalse(Play.has(p, "empowered_fusion"));
        // Shift-clicking the output moves the leather into the player's inventory.
        menu.clicked(2, 0, ClickType.QUICK_MOVE, p);
        assertTrue(p.getInventory().contains(new ItemStack(Items.LEATHER)));
        p.closeContainer();
    }

    @Test
    void primePairWaitsForAnEmpoweredAltar() {
        BlockPos altar = new BlockPos(4420, 64, 10);
        ServerPlayer p = Play.at("d_altar_prime", altar, true);
        Play.place(p, altar, ModBlocks.FUSION_ALTAR.get());
        Play.use(p, altar, new ItemStack(ModItems.SOULS_BY_MOB.get("warden").get(), 2));
        FusionAltarMenu menu = (FusionAltarMenu) p.containerMenu;
        // Shift-clicking hotbar slot 0 sends the two warden souls into the altar.
        menu.clicked(HOTBAR, 0, ClickType.QUICK_MOVE, p);
        // 60 ticks is past the 40 a fusion takes, yet the output stays empty.
        Host.tick(60);
        assertEquals("message.soulreaper.altar.needs_empower", status(ClientHost.renderGui(0, 0)));
        assertTrue(menu.slots.get(2).getItem().isEmpty());

        // Four corner pedestals with Blocks of Soul Essence empower it; the fusion then runs.
        for (int[] c : new int[][]{{-3, -3}, {3, -3}, {-3, 3}, {3, 3}}) {
            BlockPos ped = altar.offset(c[0], 0, c[1]);
            Play.place(p, ped, ModBlocks.SOUL_PEDESTAL.get());
            Play.use(p, ped, new ItemStack(ModBlocks.SOUL_ESSENCE_BLOCK.get()));
        }
        // 41 ticks after empowering, the fusion has finished and the output holds a sculk
        // catalyst.
        Host.tick(41);
        assertNull(status(ClientHost.renderGui(0, 0)));
        assertEquals(Items.SCULK_CATALYST, menu.slots.get(2).getItem().getItem());
        assertTrue(Play.has(p, "empowered_fusion"));
        p.closeContainer();
    }

    /**
     * Spawns a stack as an item entity one block above the altar's centre, shifted dx along x so
     * two drops don't share a spot; a given quality is written onto the stack first.
     */
    private static ItemEntity drop(ServerLevel level, BlockPos altar, double dx, Item item, int count, SoulQuality quality) {
        ItemStack stack = new ItemStack(item, count);
        if (quality != null) SoulQuality.set(stack, quality);
        ItemEntity e = new ItemEntity(level, altar.getX() + 0.5 + dx, altar.getY() + 1.0, altar.getZ() + 0.5, stack);
        level.addFreshEntity(e);
        return e;
    }

    private static List<ItemStack> onAltar(ServerLevel level, BlockPos altar) {
        // Stacks of all item entities within one block of the altar, outputs and leftovers alike.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(altar).inflate(1, 1, 1)).stream().map(ItemEntity::getItem).toList();
    }

    @Test
    void soulsDroppedOnTheAltarFuse() {
        ServerLevel level = Host.server.overworld();
        // Four altars 6 blocks apart along x, so each altar's one-block search never picks up
        // another altar's items.
        BlockPos a = new BlockPos(4430, 64, 10), b = a.east(6), c = a.east(12), d = a.east(18);
        for (BlockPos pos : List.of(a, b, c, d)) level.setBlockAndUpdate(pos, ModBlocks.FUSION_ALTAR.get().defaultBlockState());
        // Cow + cow with an essence catalyst: two leather, one essence used.
        drop(level, a, -0.3, ModItems.COW_SOUL.get(), 1, null);
        drop(level, a, 0.3, ModItems.COW_SOUL.get(), 1, null);
        // Kept so its count can be read after the fusion.
        ItemEntity essence = drop(level, a, 0, ModItems.SOUL_ESSENCE.get(), 3, null);
        // Radiant twins: double yield and two essence.
        drop(level, b, -0.3, ModItems.PIG_SOUL.get(), 1, SoulQuality.RADIANT);
        drop(level, b, 0.3, ModItems.PIG_SOUL.get(), 1, SoulQuality.RADIANT);
        // A prime pair on a plain altar is refused.
        Item warden = ModItems.SOULS_BY_MOB.get("warden").get();
        drop(level, c, -0.3, warden, 1, null);
        drop(level, c, 0.3, warden, 1, null);
        // Two stacks of three: one soul from each per fusion, none lost.
        drop(level, d, -0.3, ModItems.COW_SOUL.get(), 3, null);
        drop(level, d, 0.3, ModItems.COW_SOUL.get(), 3, null);
        // Two ticks let each altar act on what lies on it.
        Host.tick(2);

        // One of the three essence was used as the catalyst for the cow pair.
        assertEquals(2, essence.getItem().getCount());
        List<ItemStack> atA = onAltar(level, a);
        assertTrue(atA.stream().anyMatch(s -> s.is(Items.LEATHER) && s.getCount() == 2), atA.toString());
        assertFalse(atA.stream().anyMatch(s -> s.is(ModItems.COW_SOUL.get())));
        List<ItemStack> atB = onAltar(level, b);
        assertTrue(atB.stream().anyMatch(s -> s.is(Items.PORKCHOP) && s.getCount() == 2), atB.toString());
        assertTrue(atB.stream().anyMatch(s -> s.is(ModItems.SOUL_ESSENCE.get()) && s.getCount() == 2));
        // The refused warden souls stay as two items, and the extinguish sound plays at altar c's
        // centre x.
        assertEquals(2, onAltar(level, c).stream().filter(s -> s.is(warden)).count());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.FIRE_EXTINGUISH && s.x() == c.getX() + 0.5));

        // With the gate off the same pair fuses.
        try {
            // The gate is a plain static field, set directly and restored in finally so later
            // tests keep the default.
            Config.primeFusionNeedsEmpoweredAltar = false;
            Host.tick(1);
        } finally {
            Config.primeFusionNeedsEmpoweredAltar = true;
        }
        assertTrue(onAltar(level, c).stream().anyMatch(s -> s.is(Items.SCULK_CATALYST)));
        // One soul from each stack per fusion gives three fusions and three leather, with no soul
        // left over or lost.
        assertEquals(3, onAltar(level, d).stream().filter(s -> s.is(Items.LEATHER)).mapToInt(ItemStack::getCount).sum(), onAltar(level, d).toString());
    }

    @Test
    void essencePaysSoulDebtTenEach() {
        BlockPos altar = new BlockPos(4450, 64, 10);
        ServerPlayer p = Play.at("d_altar_debt", altar);
        Play.place(p, altar, ModBlocks.FUSION_ALTAR.get());
        // 23 debt and 5 essence at ten debt each: 3 essence pay 30, which covers 23, so 2 stay in
        // hand and debt stops at 0.
        SoulDebt.set(p, 23);
        ItemStack essence = new ItemStack(ModItems.SOUL_ESSENCE.get(), 5);
        Play.use(p, altar, essence);
        assertEquals(2, essence.getCount());
        assertEquals(0, SoulDebt.get(p));
        Component last = p.actionBarMessages.get(p.actionBarMessages.size() - 1);
        assertEquals("message.soulreaper.soul_debt.paid", ((TranslatableContents) last.getContents()).getKey());
        // Paying debt happens instead of opening the menu.
        assertNull(p.containerMenu);
        // Without debt the essence stays and the altar just opens its menu.
        Play.use(p, altar, essence);
        assertEquals(2, essence.getCount());
        assertInstanceOf(FusionAltarMenu.class, p.containerMenu);
        p.closeContainer();
    }
}
