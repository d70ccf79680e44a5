// Stand-in for Minecraft's SwordItem: plain, enough to run this mod without the game.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends TieredItem {
    /**
     * Lacks the game's sword tool component for cobwebs.
     */
    public SwordItem(Tier tier, Item.Properties properties) { super(tier, properties); }

    // The same main-hand damage and speed modifiers as a digger's.
    public static ItemAttributeModifiers createAttributes(Tier tier, int damage, float speed) { return DiggerItem.createAttributes(tier, damage, speed); }
    @Override public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return true; }
    @Override public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND); }
}
