// Stand-in for Minecraft's AxeItem: plain, enough to run this mod without the game.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends DiggerItem {
    /**
     * The game's axe also strips blocks on use; this one does not.
     */
    public AxeItem(Tier tier, Item.Properties properties) { super(tier, BlockTags.MINEABLE_WITH_AXE, properties); }
}
