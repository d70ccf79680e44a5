/*
 * Walks the Soul Vessel from opening to closing, all on one vessel stack held in the main hand.
 * The menu and client screen open on use, and clicks in the menu decide which stacks the vessel
 * accepts. The screen's sort button merges and orders the contents. What the menu leaves behind is
 * read back from the item's CONTAINER component, and it survives a save-and-parse round trip.
 * Souls set directly into the component then give their passives on the next ticks.
 */
package net.galsatia.soulreaper.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.screen.SoulVesselMenu;
import net.galsatia.soulreaper.screen.SoulVesselScreen;
import net.galsatia.soulreaper.util.SoulPlay;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulVesselTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Reads the CONTAINER component, treating a missing one as empty. It lists each non-empty
     * stack in slot order as item id, x and count, for example zombie souls as
     * "soulreaper:zombie_soulx8".
     */
    private static List<String> held(ItemStack vessel) {
        return vessel.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).nonEmptyStream()
                .map(s -> s.getItem().toString() + "x" + s.getCount()).toList();
    }

    // C4: the vessel opens its menu and screen, takes only souls, the screen's sort button sorts and merges
    // on the server, the contents ride in the item, and carried souls give their passives.
    @Test
    void vesselStoresSortsAndEmpowers() {
        ServerPlayer p = SoulPlay.alone("c4_vessel", 5800, true);
        ItemStack vessel = new ItemStack(ModItems.SOUL_VESSEL.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, vessel);
        p.getInventory().setItem(9, SoulPlay.soul("zombie", 3));
        p.getInventory().setItem(10, SoulPlay.soul("bat", 1));
        // Inventory slots 9 to 12 hold zombie x3, bat x1, a glass bottle and zombie x5, so the
        // clicks below test both souls and a non-soul.
        p.getInventory().setItem(11, new ItemStack(Items.GLASS_BOTTLE));
        p.getInventory().setItem(12, SoulPlay.soul("zombie", 5));
        p.gameMode.useItem(p, p.level(), vessel, InteractionHand.MAIN_HAND);
        SoulVesselMenu menu = (SoulVesselMenu) p.containerMenu;
        assertInstanceOf(SoulVesselScreen.class, Minecraft.getInstance().screen);
        for (int slot = 6; slot <= 8; slot++) menu.clicked(slot, 0, ClickType.QUICK_MOVE, p);
        menu.clicked(9, 0, ClickType.PICKUP, p);
        menu.clicked(3, 0, ClickType.PICKUP, p);
        menu.clicked(8, 0, ClickType.PICKUP, p);
        menu.clicked(4, 0, ClickType.PICKUP, p);
        menu.clicked(33, 0, ClickType.QUICK_MOVE, p);
        // The bottle is refused by the vessel slot and stays on the cursor.
        assertTrue(menu.getCarried().is(Items.GLASS_BOTTLE) && menu.slots.get(4).getItem().isEmpty(), "a bottle stays out");
        assertSame(vessel, p.getMainHandItem(), "the open vessel stays put");
        // Placing the zombie x5 stack by hand leaves it whole in vessel slot 3.
        assertEquals(5, menu.slots.get(3).getItem().getCount());

        // The sort button is taken to be the screen's first child, and clicking 2 pixels inside
        // its corner presses it.
        AbstractWidget sort = Minecraft.getInstance().screen.children().get(0);
        Minecraft.getInstance().screen.mouseClicked(sort.getX() + 2, sort.getY() + 2, 0);
        // Sorting merges the two zombie stacks, 3 plus 5 into 8, and puts the bat first. The check
        // comes straight after the click, so the server-side sort has run by then.
        assertEquals(List.of("soulreaper:bat_soulx1", "soulreaper:zombie_soulx8"), held(vessel));
        menu.clicked(0, 0, ClickType.QUICK_MOVE, p);
        p.closeContainer();
        // The bat was shift-clicked out of slot 0 before closing, so only the merged zombie stack
        // is left in the item.
        assertEquals(List.of("soulreaper:zombie_soulx8"), held(vessel));
        // Saving and parsing the vessel keeps the same contents.
        assertEquals(held(vessel), held(ItemStack.parse(p.level().registryAccess(), vessel.save(p.level().registryAccess())).orElseThrow()));

        // Writing the component directly skips the menu, so the passives are checked from the
        // stored contents alone.
        vessel.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(SoulPlay.soul("bat", 1), SoulPlay.soul("wither", 1))));
        Host.tick(10);
        assertTrue(p.hasEffect(MobEffects.NIGHT_VISION));
        Mob creeper = SoulPlay.creeper(p, 1, 0);
        p.attack(creeper);
        assertTrue(creeper.hasEffect(MobEffects.WITHER), "wither touch");
    }
}
