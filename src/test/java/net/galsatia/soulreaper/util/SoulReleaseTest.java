package net.galsatia.soulreaper.util;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulReleaseTest {
    @BeforeAll static void load() { Host.start("client"); }

    private static InteractionResult use(ServerPlayer p, ItemStack stack) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return p.gameMode.useItem(p, p.level(), stack, InteractionHand.MAIN_HAND);
    }

    // C2: a releasable soul gives its effect and is used up, then waits out a 100-tick cooldown.
    @Test
    void releaseGivesEffectUsesOneAndCoolsDown() {
        ServerPlayer p = SoulPlay.alone("c2_release", 5500);
        ItemStack blaze = SoulPlay.soul("blaze", 2);
        assertTrue(use(p, blaze).consumesAction());
        assertEquals(600, p.getEffect(MobEffects.FIRE_RESISTANCE).getDuration());
        // A stack of two is left with one, so exactly one soul is spent per use.
        assertEquals(1, blaze.getCount());
        assertTrue(p.getCooldowns().isOnCooldown(blaze.getItem()));
        // The cooldown still holds 99 ticks in, and the hundredth tick ends it, so it lasts
        // exactly 100 ticks.
        Host.tick(99);
        assertTrue(p.getCooldowns().isOnCooldown(blaze.getItem()));
        Host.tick(1);
        assertFalse(p.getCooldowns().isOnCooldown(blaze.getItem()));

        // Two effects from a bat; an enderman blinks eight blocks along the look; creative keeps the soul.
        ItemStack bat = SoulPlay.soul("bat", 1);
        // The item is held aside before use, because the single-soul stack is empty afterwards.
        Item batSoul = bat.getItem();
        use(p, bat);
        assertTrue(p.hasEffect(MobEffects.SLOW_FALLING) && p.hasEffect(MobEffects.NIGHT_VISION));
        assertTrue(p.getCooldowns().isOnCooldown(batSoul), "the last soul of a stack still cools its kind down");
        use(p, SoulPlay.soul("iron_golem", 1));                       // absorption up to 8, past the player's cap of 0
        assertEquals(8f, p.getAbsorptionAmount());
        // Yaw 0 faces +z, so the blink must move z by exactly 8.
        double z = p.getZ();
        // In creative mode the enderman soul must not be used up.
        p.getAbilities().instabuild = true;
        ItemStack ender = SoulPlay.soul("enderman", 1);
        use(p, ender);
        assertEquals(z + 8, p.getZ(), 1e-6);
        assertEquals(1, ender.getCount());
    }

    // A soul with no release (zombie) is not used up, starts no cooldown and passes.
    @Test
    void unreleasableSoulDoesNothing() {
        ServerPlayer p = SoulPlay.alone("c2_zombie", 5600);
        ItemStack zombie = SoulPlay.soul("zombie", 3);
        // A zombie soul has no release, so using it should pass without effect.
        assertFalse(SoulRelease.releasable(zombie));
        assertFalse(use(p, zombie).consumesAction());
        assertEquals(3, zombie.getCount());
        assertFalse(p.getCooldowns().isOnCooldown(zombie.getItem()));
        // No effect of any kind may be applied as a fallback.
        assertTrue(p.getActiveEffects().isEmpty());
    }
}
