// Stand-in for Minecraft's AxeItem: plain, enough to run this mod without the game.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, Item.Properties properties) { super(tier, properties); }
}
