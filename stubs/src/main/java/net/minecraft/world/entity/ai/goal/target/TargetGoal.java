// Stand-in for Minecraft's TargetGoal: plain, enough to run this mod without the game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected LivingEntity targetMob;

    protected TargetGoal(Mob mob) { this.mob = mob; setFlags(EnumSet.of(Flag.TARGET)); }

    /**
     * Without a follow-range attribute this falls back to 16 blocks, whereas the game reads the
     * attribute with no fallback.
     */
    protected double getFollowDistance() { return mob.getAttributes().hasAttribute(Attributes.FOLLOW_RANGE) ? mob.getAttributeValue(Attributes.FOLLOW_RANGE) : 16.0; }
    protected boolean canAttack(LivingEntity target) {
        return target != null && target != mob && target.isAlive() && target.attackable()
                && !(target instanceof Player p && (p.isSpectator() || p.isCreative()));
    }
    @Override public boolean canContinueToUse() {
        LivingEntity t = mob.getTarget();
        if (t == null) t = targetMob;
        double d = getFollowDistance();
        return canAttack(t) && mob.distanceToSqr(t) <= d * d;
    }
    @Override public void start() { mob.setTarget(targetMob); }
    @Override public void stop() { mob.setTarget(null); targetMob = null; }
}
