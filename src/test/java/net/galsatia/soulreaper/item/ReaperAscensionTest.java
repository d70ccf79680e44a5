/*
 * Checks the Reaper Heart's use messages in order: locked, then missing set, then ascension, then
 * already ascended. It then checks what ascension gives after 60 ticks: movement effects, no
 * regeneration, damage to a nearby mob, a distant mob's aggro and a heal on a kill. The required
 * soul count is lowered through the shared static Config and restored before the perks are
 * checked.
 */
package net.galsatia.soulreaper.item;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.event.Fight;
import net.galsatia.soulreaper.util.ReaperAscension;
import net.galsatia.soulreaper.util.SoulPlay;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class ReaperAscensionTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Puts the heart in the main hand and uses it through the server game mode. It returns the
     * latest action-bar text, so callers compare it with the translated message they expect.
     */
    private static String useHeart(ServerPlayer p, ItemStack heart) {
        p.setItemInHand(InteractionHand.MAIN_HAND, heart);
        p.gameMode.useItem(p, p.level(), heart, InteractionHand.MAIN_HAND);
        return Fight.lastActionBar(p);
    }

    // C9: the heart needs the configured soul count and the full Soul set; then it ascends the player,
    // who gets the reaper's perks, a quake, foes' attention (hardcore) and a heal on each kill.
    @Test
    void heartAscendsWithSoulsAndFullSet() {
        ServerPlayer p = SoulPlay.alone("c9_heart", 6400);
        int required = Config.reaperRequiredSouls;
        // Config is static and shared with every test in the run, so the old value is saved and
        // put back in finally even if an assertion fails.
        Config.reaperRequiredSouls = 2;
        try {
            ItemStack heart = new ItemStack(ModItems.REAPER_HEART.get());
            // The locked message takes the carried count, then the required count: 0 of 2 before
            // any soul is picked up.
            assertEquals(Component.translatable("message.soulreaper.ascend.locked", 0, 2).getString(), useHeart(p, heart));
            for (String mob : new String[]{"bat", "blaze"}) p.level().addFreshEntity(new ItemEntity(p.level(), p.getX(), p.getY(), p.getZ(), SoulPlay.soul(mob, 1)));
            // The souls are dropped at the player's position, and the one tick is relied on to
            // pick both up, making 2 of 2. The next use then fails only on the armour set.
            Host.tick(1);
            assertEquals(Component.translatable("message.soulreaper.ascend.no_set").getString(), useHeart(p, heart));
            p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.SOUL_HELMET.get()));
            p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SOUL_CHESTPLATE.get()));
            p.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.SOUL_LEGGINGS.get()));
            p.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.SOUL_BOOTS.get()));
            // The single heart is checked before use so the next assertion shows that ascending
            // consumed it.
            assertEquals(1, heart.getCount());
            useHeart(p, heart);
            assertTrue(heart.isEmpty() && ReaperAscension.isAscended(p));
            // A fresh heart is needed because the first stack is now empty.
            assertEquals(Component.translatable("message.soulreaper.ascend.already").getString(), useHeart(p, new ItemStack(ModItems.REAPER_HEART.get())));
        } finally {
            Config.reaperRequiredSouls = required;
        }

        // One creeper is 3 blocks away and one is 12. After 60 ticks only the near one has lost
        // health to the quake, while the far one is unharmed but targets the player.
        Mob near = SoulPlay.creeper(p, 3, 0), far = SoulPlay.creeper(p, 12, 0);
        Host.tick(60);
        assertTrue(p.hasEffect(MobEffects.SLOW_FALLING) && p.hasEffect(MobEffects.JUMP));
        assertFalse(p.hasEffect(MobEffects.REGENERATION), "hardcore: no regeneration");
        assertTrue(near.getHealth() < near.getMaxHealth(), "the quake");
        assertEquals(far.getMaxHealth(), far.getHealth());
        assertSame(p, far.getTarget());
        p.setHealth(10);
        far.setHealth(1);
        p.attack(far);
        // far has 1 health, so the blow kills it, and the player's health goes from 10 to 16, a
        // heal of 6 for the kill.
        assertEquals(16, p.getHealth());
    }
}
