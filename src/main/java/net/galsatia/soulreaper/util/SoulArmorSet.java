/*
 * Applies Soul Armor passives each time tick runs for a server player, based on which of the four
 * soul pieces fill their slots. Per-piece effects come first: the leggings speed modifier, boots
 * slow falling, the chestplate absorption cap and top-up, and helmet glowing. The method then
 * returns below two pieces, pulls soul items and XP orbs at two or more, heals at three or more,
 * and clears wither and darkness at four. The modifiers use fixed ids, so repeated ticks add each
 * one once and remove it when the piece is off. wornCount performs the same four slot checks
 * without applying anything.
 */
package net.galsatia.soulreaper.util;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.galsatia.soulreaper.entity.custom.GravekeeperEntity;
import net.galsatia.soulreaper.entity.custom.MoteEntity;
import net.galsatia.soulreaper.entity.custom.ReaperEntity;
import net.galsatia.soulreaper.entity.custom.SoulColossusEntity;
import net.galsatia.soulreaper.entity.custom.SoulWispEntity;
import net.galsatia.soulreaper.entity.custom.SoulWraithEntity;
import net.galsatia.soulreaper.entity.custom.SoulmongerEntity;
import net.galsatia.soulreaper.item.ModItems;

/**
 * Cumulative effects of wearing the Soul Armor set. Each piece contributes; the
 * more complete the set, the stronger the passives.
 *
 * <ul>
 *   <li><b>pieces</b> — helmet: soul creatures glow; chestplate: absorption;
 *       leggings: movement speed; boots: slow falling when dropping fast</li>
 *   <li><b>2+</b>  — soul magnet (pulls soul items/XP toward you)</li>
 *   <li><b>3+</b>  — slow regeneration</li>
 *   <li><b>all</b> — soul immunity effects (wither/darkness cleared) + ethereal sprint</li>
 * </ul>
 */
public final class SoulArmorSet {
    private SoulArmorSet() {}

    /**
     * The fixed id lets tick detect and remove its own modifier; transient modifiers are not saved
     * with the player.
     */
    private static final ResourceLocation LEG_SPEED_ID =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "soul_legs_speed");
    private static final ResourceLocation CHEST_WARD_ID =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "soul_chest_ward");

    public static int wornCount(Player player) {
        int n = 0;
        if (player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.SOUL_HELMET.get())) n++;
        if (player.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.SOUL_CHESTPLATE.get())) n++;
        if (player.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.SOUL_LEGGINGS.get())) n++;
        if (player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.SOUL_BOOTS.get())) n++;
        return n;
    }

    public static void tick(ServerPlayer player) {
        boolean head = player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.SOUL_HELMET.get());
        boolean chest = player.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.SOUL_CHESTPLATE.get());
        boolean legs = player.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.SOUL_LEGGINGS.get());
        boolean feet = player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.SOUL_BOOTS.get());
        // Same count as wornCount, recomputed from the four booleans already needed below.
        int worn = (head?1:0)+(chest?1:0)+(legs?1:0)+(feet?1:0);
        // Used for the modulo gates that run an effect once every 20, 40 or 60 ticks.
        long time = player.level().getGameTime();

        // ---- leggings: movement speed ---------------------------------
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            boolean has = speed.getModifier(LEG_SPEED_ID) != null;
            if (legs && !has) {
                // Adds 0.02 to movement speed, e.g. a player base of 0.1 becomes 0.12.
                speed.addTransientModifier(new AttributeModifier(LEG_SPEED_ID, 0.02, AttributeModifier.Operation.ADD_VALUE));
            } else if (!legs && has) {
                speed.removeModifier(LEG_SPEED_ID);
            }
        }

        // ---- boots: slow falling when dropping fast -------------------
        if (feet && player.getDeltaMovement().y < -0.65 && !player.onGround()) {
            player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 6, 0, true, false));
        }

        // ---- chestplate: soul ward ------------------------------------
        AttributeInstance cap = player.getAttribute(Attributes.MAX_ABSORPTION);
        if (cap != null) {
            // Absorption is capped by max absorption, 0 without the Absorption effect, so the
            // chestplate raises the cap by 4 while worn; taking it off lowers the cap again.
            boolean has = cap.getModifier(CHEST_WARD_ID) != null;
            if (chest && !has) {
                cap.addTransientModifier(new AttributeModifier(CHEST_WARD_ID, 4, AttributeModifier.Operation.ADD_VALUE));
            } else if (!chest && has) {
                cap.removeModifier(CHEST_WARD_ID);
                // Setting the current amount again clamps it to the lowered cap, so leftover ward
                // absorption disappears.
                player.setAbsorptionAmount(player.getAbsorptionAmount());
            }
        }
        // Once a second, refills absorption to 4 if it is lower; a higher amount is never reduced.
        if (chest && time % 20 == 0 && player.getAbsorptionAmount() < 4) {
            player.setAbsorptionAmount(4);
        }

        // ---- helmet: see the dead -------------------------------------
        if (head && time % 40 == 0 && player.level() instanceof ServerLevel level) {
            for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class,
                    player.getBoundingBox().inflate(18), SoulArmorSet::isSoulCreature)) {
                e.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, false, false));
            }
        }

        // With fewer than two pieces, nothing beyond the per-piece effects applies.
        if (worn < 2) return;

        // ---- soul magnet (2+ pieces) ----------------------------------
        AABB pull = player.getBoundingBox().inflate(5);
        // && binds tighter than ||, so any XP orb matches, but items match only if they carry the
        // soul-items tag.
        for (Entity e : player.level().getEntitiesOfClass(Entity.class, pull,
                x -> x instanceof ItemEntity ie && ie.getItem().is(ModTags.Items.SOUL_ITEMS)
                  || x instanceof ExperienceOrb)) {
            Vec3 v = player.position().add(0, 0.4, 0).subtract(e.position());
            // Entities within 1 block are left alone; farther ones get 0.14 added to their
            // existing motion each tick, so the pull builds up.
            if (v.lengthSqr() > 1.0) {
                e.setDeltaMovement(e.getDeltaMovement().add(v.normalize().scale(0.14)));
            }
        }

        // ---- 3+ pieces: slow regen ------------------------------------
        if (worn >= 3 && time % 60 == 0 && player.getHealth() < player.getMaxHealth()) {
            player.heal(1f);
        }

        // ---- full set: immunity + ethereal sprint ---------------------
        if (worn == 4) {
            // Cleared every tick, so new wither or darkness lasts at most until the next tick.
            player.removeEffect(MobEffects.WITHER);
            player.removeEffect(MobEffects.DARKNESS);
            if (player.isSprinting() && player.level() instanceof ServerLevel level) {
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, player.getX(), player.getY() + 0.1,
                        player.getZ(), 2, 0.2, 0.05, 0.2, 0.01);
            }
        }
    }

    private static boolean isSoulCreature(net.minecraft.world.entity.Entity e) {
        // Matches seven custom entity classes; the helmet uses it as its glow filter.
        return e instanceof SoulWispEntity || e instanceof SoulWraithEntity
                || e instanceof MoteEntity || e instanceof SoulColossusEntity
                || e instanceof GravekeeperEntity || e instanceof ReaperEntity
                || e instanceof SoulmongerEntity;
    }
}
