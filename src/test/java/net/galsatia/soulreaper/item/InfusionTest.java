/*
 * Drives the Soul Scythe's sneak-use infusion through one server player and checks which soul the
 * blade holds, how many souls the off-hand keeps, and what the blade's hits then do. The blade
 * state carries from step to step, so the order matters: blaze, then wither, then warden, then a
 * pig soul that is refused. A second player checks that creative mode keeps the soul.
 */
package net.galsatia.soulreaper.item;

import static net.galsatia.soulreaper.event.Fight.*;
import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.util.KatanaInfusion;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.*;
import standin.Host;

class InfusionTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Replaces whatever is in the off-hand with count souls of the given mob, so any stack left
     * from an earlier call is dropped. Sneak is held only for the one use, so later use calls act
     * as plain uses.
     */
    static void infuse(ServerPlayer p, String mob, int count) {
        p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SOULS_BY_MOB.get(mob).get(), count));
        p.setShiftKeyDown(true);
        use(p);
        p.setShiftKeyDown(false);
    }

    @Test
    void sneakUseInfusesTheBladeWithTheOffhandSoulAndItsHitsCarryIt() {
        ServerPlayer p = player("b5_infuse", -14600.5, new ItemStack(ModItems.SOUL_SCYTHE.get()));
        Host.tick(25);
        p.attack(spawn(p, EntityType.CREEPER, 200, -3));      // spend the armed draw cut
        // base is measured after the draw cut is spent, so it holds no draw bonus. Blaze then adds
        // no damage, only fire, and warden adds exactly 3.
        float base = hit(p, dummy(p));
        infuse(p, "blaze", 2);
        assertEquals("blaze", KatanaInfusion.of(p.getMainHandItem()));
        // Two souls go in and one is left, so an infusion takes a single soul.
        assertEquals(1, p.getOffhandItem().getCount());
        LivingEntity t = dummy(p);
        assertEquals(base, hit(p, t), 1e-4);
        assertTrue(t.isOnFire());
        infuse(p, "wither", 1);                                // a new soul replaces the old
        assertTrue(p.getOffhandItem().isEmpty());
        p.attack(t);
        assertFalse(t.hasEffect(MobEffects.WITHER));           // withers only at 40 % health or less
        // For the next assertion to hold, 80 must be at or under 40 % of the dummy's maximum
        // health.
        t.setHealth(80);
        p.attack(t);
        assertTrue(t.hasEffect(MobEffects.WITHER));
        infuse(p, "warden", 1);
        LivingEntity w = dummy(p);
        assertEquals(base + 3, hit(p, w), 1e-4);
        assertTrue(w.getDeltaMovement().x > 1.0);              // blasted away from the wielder
        // A soul that cannot infuse is kept, and the sneak-use falls through to the stance (Iai reaps).
        LivingEntity wounded = spawn(p, EntityType.CREEPER, 20, -2);
        wounded.setHealth(5);
        infuse(p, "pig", 1);
        assertEquals("warden", KatanaInfusion.of(p.getMainHandItem()));
        assertEquals(1, p.getOffhandItem().getCount());
        // The reap takes 3 health, 5 down to 2, which shows the stance still ran after the pig
        // soul was refused.
        assertEquals(2, wounded.getHealth(), 1e-4);
        // Creative players keep the soul.
        ServerPlayer c = player("b5_creative", -14650.5, new ItemStack(ModItems.SOUL_SCYTHE.get()));
        // instabuild is the creative-mode ability flag that the soul-keeping path depends on.
        c.getAbilities().instabuild = true;
        infuse(c, "bee", 1);
        assertEquals("bee", KatanaInfusion.of(c.getMainHandItem()));
        assertEquals(1, c.getOffhandItem().getCount());
    }
}
