// Stand-in for Minecraft's RandomLookAroundGoal: plain, enough to run this mod without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) { this.mob = mob; setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
    @Override public boolean canUse() { return mob.getRandom().nextFloat() < 0.02f; }
    @Override public boolean canContinueToUse() { return lookTime >= 0; }
    /**
     * Sets yaw once; the game aims its look control each tick.
     */
    @Override public void start() { lookTime = 20 + mob.getRandom().nextInt(20); mob.setYRot(mob.getRandom().nextFloat() * 360f - 180f); }
    @Override public void tick() { lookTime--; }
}
