// Stand-in for Minecraft's GoalSelector: plain, enough to run this mod without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    // Stops goals that can't go on, starts usable ones in priority order (a goal sharing a flag with a running
    // goal starts only if it ranks before it, which then stops), then ticks what runs.
    public void tick() {
        for (WrappedGoal w : goals) if (w.isRunning() && !w.getGoal().canContinueToUse()) w.stop();
        for (WrappedGoal w : goals) {
            if (w.isRunning() || blockedByRunning(w) || !w.getGoal().canUse()) continue;
            for (WrappedGoal other : goals) if (other.isRunning() && sharesFlag(w, other)) other.stop();
            w.start();
        }
        for (WrappedGoal w : goals) if (w.isRunning()) w.getGoal().tick();
    }
    private boolean blockedByRunning(WrappedGoal w) {
        for (WrappedGoal other : goals) if (other != w && other.isRunning() && sharesFlag(w, other) && other.getPriority() <= w.getPriority()) return true;
        return false;
    }
    private static boolean sharesFlag(WrappedGoal a, WrappedGoal b) {
        for (Goal.Flag f : a.getGoal().getFlags()) if (b.getGoal().getFlags().contains(f)) return true;
        return false;
    }
}
