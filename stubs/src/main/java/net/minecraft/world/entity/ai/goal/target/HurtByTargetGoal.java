// Stand-in for Minecraft's HurtByTargetGoal: plain, enough to run this mod without the game.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

// Whoever last hurt the mob becomes its target.
public class HurtByTargetGoal extends TargetGoal {
    private LivingEntity answered;

    /**
     * toIgnoreDamage is ignored; Minecraft skips attackers of these classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob); }

    @Override public boolean canUse() {
        LivingEntity attacker = mob.getLastHurtByMob();
        if (attacker == null || attacker == answered || !canAttack(attacker)) return false;
        targetMob = attacker;
        return true;
    }
    @Override public void start() { answered = targetMob; super.start(); }
}
