// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: plain, enough to run this mod without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

// Strolling needs path-finding, which the stand-in does not rebuild; the goal is kept, never used.
public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) { setFlags(EnumSet.of(Flag.MOVE)); }
    @Override public boolean canUse() { return false; }
}
