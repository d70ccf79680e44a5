/*
 * Checks the three Soul Scythe stances through a server player. The V key cycles the held blade's
 * stance and reports it on the action bar. Iai reaps weakened mobs within reach and then goes on
 * cooldown. Flow dashes and clears fall distance. Garde cuts the next blow, weakens and marks its
 * source, and then lapses. Each test uses its own player and blade, so no stance state is shared
 * between tests.
 */
package net.galsatia.soulreaper.item;

import static net.galsatia.soulreaper.event.Fight.*;
import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.util.KatanaStance;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;
import standin.ClientHost;
import standin.Host;

class StancesTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void keyVCyclesTheHeldBladeThroughItsStances() {
        // A stick is held first, so the V press has no blade to act on and sends no message.
        ServerPlayer p = player("b3_keys", -14100.5, new ItemStack(Items.STICK), true);
        ClientHost.press(GLFW.GLFW_KEY_V);
        Host.tick(2);
        assertTrue(p.actionBarMessages.isEmpty());         // nothing to cycle in hand
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SOUL_SCYTHE.get()));
        // From a new blade, presses go Flow, Garde, then Iai, so a new blade starts in Iai and the
        // cycle wraps back to it.
        for (KatanaStance expected : new KatanaStance[]{KatanaStance.FLOW, KatanaStance.GARDE, KatanaStance.IAI}) {
            ClientHost.press(GLFW.GLFW_KEY_V);
            Host.tick(2);
            assertEquals(expected, KatanaStance.of(p.getMainHandItem()));
            assertEquals(Component.translatable("message.soulreaper.katana.stance_set",
                    Component.translatable(expected.nameKey())).getString(), lastActionBar(p));
        }
    }

    @Test
    void iaiReapsTheWoundedNearby() {
        ServerPlayer p = player("b3_iai", -14200.5, new ItemStack(ModItems.SOUL_SCYTHE.get()));
        // Creepers are placed 3 and 9 blocks to either side. The wounded one at 3 and the far one
        // at 9 both have 8 health, so only distance decides which is reaped. The healthy one at -3
        // stays full.
        LivingEntity wounded = spawn(p, EntityType.CREEPER, 20, 3), healthy = spawn(p, EntityType.CREEPER, 20, -3),
                far = spawn(p, EntityType.CREEPER, 20, 9);
        wounded.setHealth(8);
        far.setHealth(8);
        use(p);
        // The reap takes 3 health, 8 down to 5.
        assertEquals(5, wounded.getHealth(), 1e-4);
        assertTrue(wounded.getDeltaMovement().x < 0);      // pulled toward the reaper
        assertEquals(20, healthy.getHealth(), 1e-4);
        assertEquals(8, far.getHealth(), 1e-4);
        use(p);                                            // on cooldown for 100 ticks
        assertEquals(5, wounded.getHealth(), 1e-4);
    }

    @Test
    void flowDashesAlongTheLookAndGardeGuardsTheNextBlow() {
        ItemStack blade = new ItemStack(ModItems.SOUL_SCYTHE.get());
        // One cycle turns the new blade's Iai into Flow before the player is given it.
        KatanaStance.cycle(blade);
        ServerPlayer p = player("b3_flow", -14300.5, blade);
        p.fallDistance = 5;
        use(p);
        // The dash sets the velocity to 1.35 along z and 0.32 upward, and resets the fall distance
        // of 5 to 0.
        assertEquals(1.35, p.getDeltaMovement().z, 1e-6);
        assertEquals(0.32, p.getDeltaMovement().y, 1e-6);
        assertEquals(0, p.fallDistance, 1e-6);

        ItemStack garde = new ItemStack(ModItems.SOUL_SCYTHE.get());
        // The stance component is set directly to 2, which the test treats as Garde.
        garde.set(net.galsatia.soulreaper.components.ModDataComponents.KATANA_STANCE.get(), 2);
        ServerPlayer g = player("b3_garde", -14400.5, garde);
        LivingEntity foe = spawn(g, EntityType.CREEPER, 20, 2);
        Host.tick(1);
        use(g);
        g.hurt(foe.damageSources().mobAttack(foe), 10);
        // The 10-damage blow costs only 4 health while guarded.
        assertEquals(g.getMaxHealth() - 4, g.getHealth(), 1e-4);
        assertTrue(foe.getDeltaMovement().x > 0);          // knocked away from the guard
        assertTrue(foe.hasEffect(MobEffects.WEAKNESS) && foe.hasEffect(MobEffects.GLOWING));
        g.hurt(foe.damageSources().mobAttack(foe), 10);    // the guard took one blow only
        // The second 10 lands in full, so the total loss is 4 plus 10, or 14.
        assertEquals(g.getMaxHealth() - 14, g.getHealth(), 1e-4);
    }
}
