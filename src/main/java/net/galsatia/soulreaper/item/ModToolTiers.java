/*
 * Defines the tool tiers used by ModItems as SimpleTier values. Each takes the
 * INCORRECT_FOR_SOUL_TOOL block tag, durability, mining speed, attack damage bonus, enchantability
 * and a repair ingredient supplier. The suppliers read ModItems only when called, so the two
 * classes can reference each other safely.
 */
package net.galsatia.soulreaper.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;
import net.galsatia.soulreaper.util.ModTags;

public class ModToolTiers {

    /**
     * The scythe tier has ten times the soul tools' durability (14000 vs 1400) and lower
     * enchantability. Each SOUL_* tier is repaired with its own item.
     */
    public static final Tier SOUL_SCYTHE = new SimpleTier(ModTags.Blocks.INCORRECT_FOR_SOUL_TOOL, 
        14000, 4f, 3f, 10, () -> Ingredient.of(ModItems.SOUL_SCYTHE));
    public static final Tier SOUL_PICKAXE = new SimpleTier(ModTags.Blocks.INCORRECT_FOR_SOUL_TOOL, 
        1400, 4f, 3f, 28, () -> Ingredient.of(ModItems.SOUL_PICKAXE));
    public static final Tier SOUL_SHOVEL = new SimpleTier(ModTags.Blocks.INCORRECT_FOR_SOUL_TOOL, 
        1400, 4f, 3f, 28, () -> Ingredient.of(ModItems.SOUL_SHOVEL));
    public static final Tier SOUL_AXE = new SimpleTier(ModTags.Blocks.INCORRECT_FOR_SOUL_TOOL, 
        1400, 4f, 3f, 28, () -> Ingredient.of(ModItems.SOUL_AXE));
     public static final Tier HOLLOW_STEEL = new SimpleTier(ModTags.Blocks.INCORRECT_FOR_SOUL_TOOL, 
        1800, 8f, 3.5f, 12, () -> Ingredient.of(ModItems.HOLLOW_STEEL_INGOT));
}
