/*
 * Measures the damage of scythe blows and of the mod's weapon enchantments as health taken from
 * 200-health creepers. A scythe blow depends on a draw cut that arms after the blade has been idle
 * for some ticks and is spent on the next blow. For that reason each test first spends the cut
 * through swordsman and then moves the host clock by set tick counts between hits. Every assertion
 * is an offset from a base blow measured the same way, so vanilla damage cancels out.
 */
package net.galsatia.soulreaper.event;

import static net.galsatia.soulreaper.event.Fight.*;
import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.components.ModDataComponents;
import net.galsatia.soulreaper.enchantment.ModEnchantments;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.SoulDebt;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import org.junit.jupiter.api.*;
import standin.Host;

class HitRulesTest {
    @BeforeAll static void load() { Host.start("client"); }

    static ItemStack scythe() { return new ItemStack(ModItems.SOUL_SCYTHE.get()); }

    // A scythe whose draw cut was just spent, so the next blows are plain ones.
    static ServerPlayer swordsman(String name, double x, ItemStack blade) {
        // Ticks 25 and then spends the cut on a creeper three blocks west, away from the dummies
        // that spawn two blocks east.
        ServerPlayer p = player(name, x, blade);
        Host.tick(25);
        p.attack(spawn(p, EntityType.CREEPER, 200, -3));
        return p;
    }

    @Test
    void sharpnessSoulMightAndProgressionTiersAddToTheBlow() {
        ServerPlayer p = swordsman("b2_bonus", -13100.5, scythe());
        // The base blow has no enchantment, Might or kills; every later value is an offset from
        // it.
        float base = hit(p, dummy(p));
        ItemStack blade = p.getMainHandItem();
        // Sharpness 2: +4 on the hit, and +1 through the attack damage attribute (B10); Soul Might 3: +3 on each.
        enchanted(blade, Enchantments.SHARPNESS, 2);
        assertEquals(base + 5, hit(p, dummy(p)), 1e-4);
        blade.set(ModDataComponents.SOUL_MIGHT.get(), 3);
        assertEquals(base + 11, hit(p, dummy(p)), 1e-4);
        // 24 kills: tier 0, no splash; 25: tier 1, the neighbour takes half; 100: tier 2, +2 more.
        blade.set(ModDataComponents.SOUL_KILLS.get(), 24);
        // The neighbour stands four blocks east, two beyond the dummy, where it can take a splash.
        LivingEntity near = spawn(p, EntityType.CREEPER, 200, 4);
        hit(p, dummy(p));
        assertEquals(200, near.getHealth(), 1e-4);
        blade.set(ModDataComponents.SOUL_KILLS.get(), 25);
        // At 25 kills the main blow stays at base + 11, so tier 1 adds the splash and no extra
        // damage to the target.
        assertEquals(base + 11, hit(p, dummy(p)), 1e-4);
        // The splash is a hit of the same scythe too, so it takes Sharpness and Might again.
        assertEquals((base + 11) * 0.5f + 7, 200 - near.getHealth(), 1e-4);
        blade.set(ModDataComponents.SOUL_KILLS.get(), 100);
        // Tier 2 adds 2 more on top of tier 1: base + 13.
        assertEquals(base + 13, hit(p, dummy(p)), 1e-4);
    }

    @Test
    void armedDrawCutsStrikeHarderAndExecuteTheWounded() {
        ServerPlayer p = swordsman("b2_draw", -13200.5, scythe());
        float base = hit(p, dummy(p));
        Host.tick(22);                                    // Iai arms again after 22 ticks
        // An armed draw cut adds 7 to the plain blow.
        assertEquals(base + 7, hit(p, dummy(p)), 1e-4);
        // 21 ticks is one short of the 22 needed to arm, so the next blow is plain.
        Host.tick(21);
        assertEquals(base, hit(p, dummy(p)), 1e-4);
        Host.tick(22);
        LivingEntity wounded = dummy(p);
        wounded.setHealth(60);                            // 30 %: executed
        p.attack(wounded);
        assertFalse(wounded.isAlive());
        // Flow waits 40 ticks and adds only +4, and never executes.
        p.getMainHandItem().set(ModDataComponents.KATANA_STANCE.get(), 1);
        Host.tick(40);
        LivingEntity low = dummy(p);
        // At 15 % health, half the health that Iai executes, the mob still survives the Flow blow.
        low.setHealth(30);
        assertEquals(base + 4, hit(p, low), 1e-4);
        assertTrue(low.isAlive());
    }

    @Test
    void drawCutsBackfireOnlyAtEightyDebt() {
        ServerPlayer p = swordsman("b2_debt", -13300.5, scythe());
        // 79 and 80 fall on either side of the threshold: at 79 none of the 60 draws may backfire,
        // and at 80 at least one must.
        for (int debt : new int[]{79, 80}) {
            SoulDebt.set(p, debt);
            int backfires = 0;
            for (int i = 0; i < 60; i++) {
                // Health is restored before each draw, so any loss comes from this draw alone and
                // a backfire must cost exactly 2.
                p.setHealth(p.getMaxHealth());
                p.getMainHandItem().set(ModDataComponents.KATANA_LAST_SWING.get(), 0L);   // armed again, as after a draw
                p.attack(dummy(p));
                if (p.getHealth() < p.getMaxHealth()) { backfires++; assertEquals(p.getMaxHealth() - 2, p.getHealth(), 1e-4); }
            }
            if (debt < 80) assertEquals(0, backfires); else assertTrue(backfires > 0);
        }
    }

    @Test
    void sunderSoulrendAndTetherWorkOnAnyWeapon() {
        ServerPlayer p = player("b2_enchant", -13500.5, new ItemStack(Items.STICK));
        LivingEntity armored = dummy(p);
        // Armour 8 gives Sunder something to pierce.
        armored.getAttribute(Attributes.ARMOR).setBaseValue(8);
        float base = hit(p, armored);
        p.setItemInHand(InteractionHand.MAIN_HAND, enchanted(new ItemStack(Items.STICK), ModEnchantments.SUNDER, 2));
        // Sunder 2 against armour 8 adds 2 × (1.5 + 8 × 0.25) = 2 × 3.5 = 7.
        assertEquals(base + 2 * (1.5f + 8 * 0.25f), hit(p, armored), 1e-4);
        assertEquals(base, hit(p, dummy(p)), 1e-4);   // no armour, nothing to pierce
        ItemStack stick = enchanted(enchanted(new ItemStack(Items.STICK), ModEnchantments.SOULREND, 2), ModEnchantments.TETHER, 2);
        p.setItemInHand(InteractionHand.MAIN_HAND, stick);
        // Starting the player at 10 health leaves room to see the heal: after one blow with this
        // stick it reaches 12.
        p.setHealth(10);
        LivingEntity t = dummy(p);
        // Soulrend and Tether add no damage; their results are the heal and the effects checked
        // below.
        assertEquals(base, hit(p, t), 1e-4);
        assertEquals(12, p.getHealth(), 1e-4);
        // The target gets slowness for 80 ticks at amplifier 2 and glowing for 120 ticks.
        assertEquals(80, t.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration());
        assertEquals(2, t.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(120, t.getEffect(MobEffects.GLOWING).getDuration());
    }
}
