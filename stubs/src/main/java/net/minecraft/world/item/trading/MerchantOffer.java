// Stand-in for Minecraft's MerchantOffer: plain, enough to run this mod without the game.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost costA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private final int maxUses, xp;
    private final float priceMultiplier;
    private int uses, demand;

    public MerchantOffer(ItemCost costA, ItemStack result, int maxUses, int xp, float priceMultiplier) { this(costA, Optional.empty(), result, maxUses, xp, priceMultiplier); }
    public MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA; this.costB = costB; this.result = result; this.maxUses = maxUses; this.xp = xp; this.priceMultiplier = priceMultiplier;
    }
    public ItemStack getResult() { return result; }
    public ItemStack assemble() { return result.copy(); }
    public int getXp() { return xp; }
    public int getUses() { return uses; }
    public boolean isOutOfStock() { return uses >= maxUses; }
    public void increaseUses() { uses++; }
    public void resetUses() { uses = 0; }
    public void updateDemand() { demand = demand + uses - (maxUses - uses); }

    // The given stacks pay for this offer: the right items in at least the asked counts.
    public boolean satisfiedBy(ItemStack a, ItemStack b) {
        // Only the base counts are compared; the game raises cost A by demand and the price
        // multiplier first, so take also charges less here.
        if (!costA.test(a) || a.getCount() < costA.count()) return false;
        return costB.map(c -> c.test(b) && b.getCount() >= c.count()).orElse(b.isEmpty());
    }
    public boolean take(ItemStack a, ItemStack b) {
        if (!satisfiedBy(a, b)) return false;
        a.shrink(costA.count());
        costB.ifPresent(c -> b.shrink(c.count()));
        return true;
    }
}
