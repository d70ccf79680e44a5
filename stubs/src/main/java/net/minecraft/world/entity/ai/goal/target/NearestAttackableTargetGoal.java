// Stand-in for Minecraft's NearestAttackableTargetGoal: plain, enough to run this mod without the game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

// Every 10 ticks, the nearest attackable entity of the class within follow range becomes the target.
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;

    /**
     * mustSee is ignored here; Minecraft then requires line of sight.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { super(mob); this.targetType = targetType; }

    @Override public boolean canUse() {
        if (mob.tickCount % 10 != 0) return false;
        double d = getFollowDistance();
        targetMob = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(d, 4.0, d), this::canAttack).stream()
                .filter(e -> mob.distanceToSqr(e) <= d * d)
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(mob))).orElse(null);
        return targetMob != null;
    }
}
