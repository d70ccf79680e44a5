// Stand-in for Minecraft's PickaxeItem: plain, enough to run this mod without the game.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, Item.Properties properties) { super(tier, properties); }
}
