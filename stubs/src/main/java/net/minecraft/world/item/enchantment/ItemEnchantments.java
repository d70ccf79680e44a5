// Stand-in for Minecraft's ItemEnchantments: plain, enough to run this mod without the game.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) { this.levels = levels; }
    public Set<Holder<Enchantment>> keySet() { return Collections.unmodifiableSet(levels.keySet()); }
    public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }
    public boolean isEmpty() { return levels.isEmpty(); }
    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.levels.equals(levels); }
    @Override public int hashCode() { return levels.hashCode(); }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;
        public Mutable(ItemEnchantments from) { this.levels = new LinkedHashMap<>(from.levels); }
        /**
         * Levels are stored uncapped here, whereas the game caps each at 255.
         */
        public void upgrade(Holder<Enchantment> enchantment, int level) { if (level > 0) levels.merge(enchantment, level, Math::max); }
        public ItemEnchantments toImmutable() { return levels.isEmpty() ? EMPTY : new ItemEnchantments(new LinkedHashMap<>(levels)); }
    }
}
