/*
 * Implements a shapeless crafting recipe that turns a glass bottle, soul essence and one
 * soul-bearing stack into a draught for that soul's mob. matches scans the grid and accepts
 * exactly these three filled slots. assemble takes the soul key again with SoulRelease.key and
 * builds the result with SoulDraughtItem.of. Any stack that is neither the first bottle nor the
 * first essence must have a soul key, and a second key rejects the grid.
 */
package net.galsatia.soulreaper.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.SoulDraughtItem;
import net.galsatia.soulreaper.util.SoulRelease;

/**
 * Shapeless recipe: glass bottle + soul essence + one soul -> a draught for that mob.
 * Items without a soul key are rejected.
 */
public class SoulDraughtRecipe extends CustomRecipe {

    public SoulDraughtRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        boolean bottle = false;
        boolean essence = false;
        String mob = null;
        int filled = 0;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            filled++;
            // Only the first bottle and the first essence claim their flags. A duplicate bottle or
            // essence drops to the soul branch, where it must have a soul key, and no other key
            // may have been seen yet.
            if (!bottle && stack.is(Items.GLASS_BOTTLE)) {
                bottle = true;
            } else if (!essence && stack.is(ModItems.SOUL_ESSENCE.get())) {
                essence = true;
            } else {
                String key = SoulRelease.key(stack);
                if (key == null || mob != null) return false; // not a soul, or a second soul
                mob = key;
            }
        }
        // Needs all three roles filled and exactly three non-empty slots. For example, a bottle
        // and essence with no soul gives false.
        return bottle && essence && mob != null && filled == 3;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        // Returns the first stack with a soul key. matches allows only one such stack, so slot
        // order never chooses between two souls. The result is EMPTY only when the grid holds no
        // soul key.
        for (int i = 0; i < input.size(); i++) {
            String key = SoulRelease.key(input.getItem(i));
            if (key != null) return SoulDraughtItem.of(key);
        }
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // The recipe needs at least three cells. A 2x2 grid (4 cells) qualifies and a 1x2 grid (2
        // cells) does not.
        return width * height >= 3;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.SOUL_DRAUGHT.get();
    }
}
