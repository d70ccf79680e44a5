/*
 * Checks that using colossus cores from the main hand forges them into the scythe in the off-hand,
 * at most two per blade, and that each forge costs soul debt.
 */
package net.galsatia.soulreaper.item;

import static net.galsatia.soulreaper.event.Fight.*;
import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.components.ModDataComponents;
import net.galsatia.soulreaper.util.SoulDebt;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.*;
import standin.Host;

class ColossusCoreTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void coresForgeIntoTheOffhandBladeUpToTwo() {
        ServerPlayer p = player("b6_core", -14700.5, new ItemStack(ModItems.COLOSSUS_CORE.get(), 3));
        // With no blade in the off-hand, the use passes and no core is spent.
        assertEquals(InteractionResult.PASS, use(p));       // no blade in the off-hand
        assertEquals(3, p.getMainHandItem().getCount());
        ItemStack blade = new ItemStack(ModItems.SOUL_SCYTHE.get());
        blade.set(ModDataComponents.SOUL_MIGHT.get(), 4);
        p.setItemInHand(InteractionHand.OFF_HAND, blade);
        // Each forge adds one core, 3 Might and 8 debt, and uses one core. At n = 2 the blade has
        // 2 cores and Might 4 + 6 = 10, the debt is 16, and one core is left.
        for (int n = 1; n <= 2; n++) {
            use(p);
            assertEquals(n, blade.get(ModDataComponents.KATANA_CORES.get()));
            assertEquals(4 + 3 * n, blade.get(ModDataComponents.SOUL_MIGHT.get()));
            assertEquals(8 * n, SoulDebt.get(p));
            assertEquals(3 - n, p.getMainHandItem().getCount());
        }
        assertEquals(InteractionResult.FAIL, use(p));       // full: the third core is kept
        assertEquals(1, p.getMainHandItem().getCount());
        assertEquals(10, blade.get(ModDataComponents.SOUL_MIGHT.get()));
        // The refused third use changes neither the Might nor the debt.
        assertEquals(16, SoulDebt.get(p));
    }
}
