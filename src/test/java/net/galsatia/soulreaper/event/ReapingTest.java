/*
 * Checks when a kill reaps a soul: with the scythe, during a raging soul storm in the Hollow,
 * after codex milestone 1, and in reaper form. Each reap is seen as the soul lying where the mob
 * died. Its side effects are then read back: the scythe's kill count, the player's soul debt by
 * mob tier, and an advancement. Tests that change shared state, which is the Hollow's stored storm
 * and the static config, restore it in finally blocks so that later tests see the earlier values.
 */
package net.galsatia.soulreaper.event;

import static net.galsatia.soulreaper.event.Fight.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.components.ModDataComponents;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.HollowKeyItem;
import net.galsatia.soulreaper.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;
import standin.Host;

class ReapingTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * True only when the single drop is the named mob's soul; a second drop of any kind fails it.
     */
    static boolean soulOf(List<ItemStack> drops, String mob) { return drops.size() == 1 && drops.get(0).is(ModItems.SOULS_BY_MOB.get(mob).get()); }

    @Test
    void scytheKillsReapARolledSoulCountTheKillAndChargeDebtByTier() {
        ServerPlayer p = player("b1_reap", -12100.5, new ItemStack(ModItems.SOUL_SCYTHE.get()));
        List<ItemStack> creeper = loot(p, EntityType.CREEPER);
        assertTrue(soulOf(creeper, "creeper"));
        assertTrue(creeper.get(0).has(ModDataComponents.SOUL_QUALITY.get()));
        // The kill count is kept on the held stack, and the debt on the player.
        assertEquals(1, ScytheProgression.kills(p.getMainHandItem()));
        assertEquals(1, SoulDebt.get(p));                       // GREATER: +1
        assertTrue(soulOf(loot(p, EntityType.WITHER), "wither"));
        assertEquals(4, SoulDebt.get(p));                       // PRIME: +3
        assertTrue(soulOf(loot(p, mob("pig")), "pig"));
        assertEquals(4, SoulDebt.get(p));                       // LESSER: nothing
        ItemStack scythe = p.getMainHandItem();
        assertEquals(3, ScytheProgression.kills(scythe));
        // Another weapon reaps nothing and leaves the blade's count alone.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        assertTrue(loot(p, EntityType.CREEPER).isEmpty());
        // scythe still refers to the old stack after the swap, so its count is read without
        // holding it.
        assertEquals(3, ScytheProgression.kills(scythe));
        assertEquals(4, SoulDebt.get(p));
    }

    @Test
    void aSoulStormInTheHollowDoublesTheReapAndGrantsStormReaper() {
        ServerLevel hollow = Host.server.getLevel(HollowKeyItem.THE_HOLLOW);
        ServerPlayer p = player("b1_storm", -12200.5, new ItemStack(ModItems.SOUL_SCYTHE.get()));
        // Moves the player into the Hollow at the same coordinates, so the kill happens in that
        // level.
        p.changeDimension(new DimensionTransition(hollow, new Vec3(-12200.5, 80, 0.5), Vec3.ZERO, 0, 0, DimensionTransition.DO_NOTHING));
        SoulStorm before = SoulStorm.get(hollow);
        CompoundTag raging = new CompoundTag();                 // the Hollow's saved storm, raging
        raging.putBoolean("active", true);
        // The end time is far ahead of the current game time, so the storm cannot end during the
        // test.
        raging.putLong("endsAt", hollow.getGameTime() + 100000);
        // Replaces the Hollow's stored storm under its storage key with one loaded from the tag
        // above, so the reap sees a raging storm.
        hollow.getDataStorage().set("soulreaper_soul_storm", SoulStorm.load(raging, hollow.registryAccess()));
        try {
            List<ItemStack> drops = loot(p, EntityType.BLAZE);
            assertEquals(2, drops.size());
            // Both drops must be blaze souls with the same quality.
            assertTrue(drops.get(0).is(ModItems.SOULS_BY_MOB.get("blaze").get()) && drops.get(1).is(drops.get(0).getItem()));
            assertEquals(SoulQuality.of(drops.get(0)), SoulQuality.of(drops.get(1)));
            var adv = Host.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("soulreaper", "storm_reaper"));
            assertTrue(p.getAdvancements().getOrStartProgress(adv).isDone());
        } finally {
            // Puts back the storm that was stored before, even if an assertion failed.
            hollow.getDataStorage().set("soulreaper_soul_storm", before);
        }
    }

    @Test
    void codexMilestoneOneReapsWithAnyWeapon() {
        ServerPlayer p = player("b1_codex", -12300.5, new ItemStack(Items.STICK));
        // Before the milestone, a stick reaps nothing from a zombie.
        assertTrue(loot(p, mob("zombie")).isEmpty());
        // Picking up 25 different souls reaches milestone 1 on the next player ticks.
        for (String m : new ArrayList<>(ModItems.SOULS_BY_MOB.keySet()).subList(0, 25))
            p.serverLevel().addFreshEntity(new ItemEntity(p.serverLevel(), p.getX(), p.getY(), p.getZ(), new ItemStack(ModItems.SOULS_BY_MOB.get(m).get())));
        // Twenty ticks give the pickup and the milestone check time to run.
        Host.tick(20);
        assertTrue(soulOf(loot(p, mob("zombie")), "zombie"));
        assertEquals(1, SoulDebt.get(p));
    }

    @Test
    void reaperFormReapsWithAnyWeapon() {
        int required = Config.reaperRequiredSouls;
        // Lowering the requirement to 1 lets a single pig soul qualify; Config is static and
        // shared, so finally restores the old value.
        Config.reaperRequiredSouls = 1;
        try {
            ServerPlayer p = player("b1_form", -12400.5, new ItemStack(ModItems.REAPER_HEART.get()));
            // Dropped at the player's feet, the soul is picked up on the next tick.
            p.serverLevel().addFreshEntity(new ItemEntity(p.serverLevel(), p.getX(), p.getY(), p.getZ(), new ItemStack(ModItems.PIG_SOUL.get())));
            Host.tick(1);
            p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.SOUL_HELMET.get()));
            p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SOUL_CHESTPLATE.get()));
            p.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.SOUL_LEGGINGS.get()));
            p.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.SOUL_BOOTS.get()));
            // Using the reaper heart with the soul collected and the full armour set worn turns
            // reaper form on.
            use(p);
            assertTrue(ReaperAscension.reaperActive(p));
            // Milestone harvest is off, so the stick's reap below can come only from reaper form.
            assertFalse(CodexMilestones.alwaysHarvest(p));
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
            assertTrue(soulOf(loot(p, mob("zombie")), "zombie"));
        } finally {
            Config.reaperRequiredSouls = required;
        }
    }
}
