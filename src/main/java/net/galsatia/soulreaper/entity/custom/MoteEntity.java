/*
 * Defines a passive animal that never attacks, only wanders, looks around and runs when hurt. Its
 * goals are set once in registerGoals and run on the base movement speed from createAttributes.
 * Breeding gives no offspring, and falls do no damage.
 */
package net.galsatia.soulreaper.entity.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The Mote — a small, harmless glowing spirit that drifts about The Hollow and
 * gathers in Soul Storms. It flees when struck and never fights back.
 */
public class MoteEntity extends Animal {

    public MoteEntity(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        // The goal selector runs lower numbers first, so floating in water and panicking both
        // override strolling and looking around.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Panic speed scales the base speed, so a struck mote moves at 0.25 × 1.4 = 0.35 while
        // fleeing.
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.4));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the generic mob attributes and overrides only health, 8 points or four
        // hearts, and base speed.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 8.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        return null;   // never breeds
    }

    /** It drifts rather than falls, so it takes no fall damage. */
    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }
}
