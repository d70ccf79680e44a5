// Stand-in for Minecraft's FloatGoal: plain, enough to run this mod without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

// Swimming up needs water physics, which the stand-in does not have; the goal is kept, never used.
public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) { setFlags(EnumSet.of(Flag.JUMP)); }
    @Override public boolean canUse() { return false; }
}
