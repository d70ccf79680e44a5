// Stand-in for Minecraft's ShovelItem: plain, enough to run this mod without the game.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class ShovelItem extends DiggerItem {
    /**
     * Lacks the game's useOn that flattens grass into paths.
     */
    public ShovelItem(Tier tier, Item.Properties properties) { super(tier, BlockTags.MINEABLE_WITH_SHOVEL, properties); }
}
