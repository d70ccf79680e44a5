// Stand-in for Minecraft's AdvancementProgress: plain, enough to run this mod without the game.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// Done once every criterion is granted.
public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> granted = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) { this.criteria = advancement.criteria(); }
    public boolean isDone() { return granted.containsAll(criteria); }
    public boolean grantProgress(String criterion) { return criteria.contains(criterion) && granted.add(criterion); }
    public Iterable<String> getRemainingCriteria() { return criteria.stream().filter(c -> !granted.contains(c)).toList(); }
}
