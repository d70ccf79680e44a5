/*
 * Drives the soul armour perks on a server player by advancing Host ticks, then checks what they
 * leave behind. With three pieces that means regeneration, glowing on nearby soul creatures and a
 * named movement-speed modifier. With all four, wither is cleared and absorption appears, and
 * standing on ash grass without armour brings wither. Each test places its player alone in a fresh
 * level at its own x, so mobs and blocks from one test don't reach another.
 */
package net.galsatia.soulreaper.util;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulArmorTest {
    @BeforeAll static void load() { Host.start("client"); }

    // C10: the perks keyed on game time fire for a player whose tick count is out of step with it.
    @Test
    void armourPerksFireOutOfStepWithGameTime() {
        ServerPlayer p = SoulPlay.alone("c10_armor", 5100);
        // A tickCount of 5 no longer matches the level's game time, yet the perks must still fire
        // within the next 61 ticks.
        p.tickCount = 5;
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.SOUL_HELMET.get()));
        p.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.SOUL_LEGGINGS.get()));
        p.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.SOUL_BOOTS.get()));
        LivingEntity wraith = ModEntities.SOUL_WRAITH.get().create(p.serverLevel());
        // Six blocks east of the player, near enough that the helmet is expected to mark it.
        wraith.moveTo(p.getX() + 6, p.getY(), p.getZ(), 0, 0);
        p.serverLevel().addFreshEntity(wraith);
        // Health is cut to 10 so that regeneration can show as a rise above it.
        p.setHealth(10);
        // Sixty-one ticks is just over three seconds at 20 ticks per second.
        Host.tick(61);
        assertTrue(p.getHealth() > 10, "three pieces regenerate");
        assertTrue(wraith.hasEffect(MobEffects.GLOWING), "the helmet shows soul creatures");
        assertNotNull(p.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(ResourceLocation.fromNamespaceAndPath("soulreaper", "soul_legs_speed")));

        // All four: wither is cleared; taking the leggings off drops their speed.
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SOUL_CHESTPLATE.get()));
        // Wither for 200 ticks at amplifier 0; a single tick with the full set must strip it.
        p.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0));
        Host.tick(1);
        assertFalse(p.hasEffect(MobEffects.WITHER));
        // Twenty more ticks; the ward must then have set absorption to exactly 4.
        Host.tick(20);
        assertEquals(4f, p.getAbsorptionAmount(), "the chestplate's ward");
        // Emptying the legs slot takes the leggings off, and one tick later the soul_legs_speed
        // modifier must be gone.
        p.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        Host.tick(1);
        assertNull(p.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(ResourceLocation.fromNamespaceAndPath("soulreaper", "soul_legs_speed")));
    }

    // Ash grass withers a player without soul armour; a piece in the wrong slot doesn't count, one in its own slot does.
    @Test
    void ashGrassWithersTheUnarmoured() {
        ServerPlayer p = SoulPlay.alone("c10_ash", 5200);
        // The ash grass goes at the player's own block position, so the player stands in it.
        p.serverLevel().setBlockAndUpdate(p.blockPosition(), ModBlocks.ASH_GRASS.get().defaultBlockState());
        // Boots in the head slot are a piece out of their own slot, so they must not protect.
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.SOUL_BOOTS.get()));
        Host.tick(10);
        assertTrue(p.hasEffect(MobEffects.WITHER));
        // Clearing wither here means the second check sees only what the next ten ticks apply.
        p.removeEffect(MobEffects.WITHER);
        p.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.SOUL_BOOTS.get()));
        Host.tick(10);
        assertFalse(p.hasEffect(MobEffects.WITHER));
    }
}
