/*
 * Checks the Soul Draught recipe through the server recipe manager and the draught's drinking
 * effects. craft fills a 3x3 grid from the given stacks, so matches and refusals both go through
 * the real recipe data. drink uses the stack, then ticks long enough for the drink to finish. The
 * drink tests track soul debt, effect durations and the empty bottle that comes back.
 */
package net.galsatia.soulreaper.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.galsatia.soulreaper.item.custom.SoulDraughtItem;
import net.galsatia.soulreaper.util.SoulDebt;
import net.galsatia.soulreaper.util.SoulPlay;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulDraughtTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Fills the grid row by row and pads it to 9 with empty stacks. For example, five stacks fill
     * cells 0 to 4 and leave 5 to 8 empty. It returns the crafting recipe matching that grid, or
     * empty if none matches.
     */
    private static Optional<RecipeHolder<CraftingRecipe>> craft(ItemStack... grid) {
        List<ItemStack> cells = new ArrayList<>(List.of(grid));
        while (cells.size() < 9) cells.add(ItemStack.EMPTY);
        return Host.server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, CraftingInput.of(3, 3, cells), Host.server.overworld());
    }

    /**
     * The 28 ticks are expected to cover the whole drinking use, so effects and the returned
     * bottle can be checked right after.
     */
    private static void drink(ServerPlayer p, ItemStack draught) {
        p.setItemInHand(InteractionHand.MAIN_HAND, draught);
        p.gameMode.useItem(p, p.level(), draught, InteractionHand.MAIN_HAND);
        Host.tick(28);
    }

    // C3: bottle + essence + soul, in any cells, crafts through the recipe data into a draught tuned to that soul.
    @Test
    void draughtCraftsFromBottleEssenceAndSoul() {
        ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE), essence = new ItemStack(ModItems.SOUL_ESSENCE.get());
        // The ingredients sit in scattered cells with gaps, yet the recipe still matches, so their
        // placement does not matter.
        RecipeHolder<CraftingRecipe> recipe = craft(ItemStack.EMPTY, SoulPlay.soul("blaze", 1), bottle, ItemStack.EMPTY, essence).orElseThrow();
        assertEquals("soulreaper:soul_draught", recipe.id().toString());
        List<ItemStack> cells = new ArrayList<>(List.of(essence, SoulPlay.soul("bat", 1), bottle));
        // The recipe is assembled from a different 3x1 grid holding a bat soul, so the draught's
        // soul comes from the input given to assemble, not from the grid that matched.
        ItemStack draught = recipe.value().assemble(CraftingInput.of(3, 1, cells), Host.server.registryAccess());
        assertTrue(draught.is(ModItems.SOUL_DRAUGHT.get()));
        assertEquals("bat", SoulDraughtItem.soulOf(draught));

        // Refused: a soul with no release, two souls, no essence, an extra item.
        assertTrue(craft(bottle, essence, SoulPlay.soul("zombie", 1)).isEmpty());
        assertTrue(craft(bottle, essence, SoulPlay.soul("bat", 1), SoulPlay.soul("blaze", 1)).isEmpty());
        assertTrue(craft(bottle, bottle, SoulPlay.soul("bat", 1)).isEmpty());
        // The second glass bottle is the extra item that makes the grid fail.
        assertTrue(craft(bottle, essence, SoulPlay.soul("bat", 1), new ItemStack(Items.GLASS_BOTTLE)).isEmpty());
    }

    // Drinking: undoing lifts 25 debt, a tuned soul is released, anything else regenerates; the bottle comes back.
    @Test
    void drinkingByTuning() {
        ServerPlayer p = SoulPlay.alone("c3_drink", 5700);
        SoulDebt.set(p, 30);
        ItemStack undoing = SoulDraughtItem.of("undoing");
        undoing.setCount(2);
        drink(p, undoing);
        // 30 debt minus 25 leaves 5.
        assertEquals(5, SoulDebt.get(p));
        // Drinking undoing also gives regeneration, checked at 200 ticks within 1.
        assertEquals(200, p.getEffect(MobEffects.REGENERATION).getDuration(), 1);
        assertEquals(1, undoing.getCount());
        // One of two draughts remains in hand, so the empty bottle goes into the inventory.
        assertTrue(p.getInventory().contains(new ItemStack(Items.GLASS_BOTTLE)));
        drink(p, p.getMainHandItem());
        // The second drink lifts the remaining 5 and leaves 0, not a negative debt.
        assertEquals(0, SoulDebt.get(p));
        // With the last draught used, the bottle takes its place in the hand.
        assertTrue(p.getMainHandItem().is(Items.GLASS_BOTTLE));

        drink(p, SoulDraughtItem.of("blaze"));
        assertTrue(p.hasEffect(MobEffects.FIRE_RESISTANCE));
        // Regeneration is removed so the zombie draught's own 100-tick regeneration is not mixed
        // up with undoing's longer one.
        p.removeEffect(MobEffects.REGENERATION);
        drink(p, SoulDraughtItem.of("zombie"));
        assertEquals(100, p.getEffect(MobEffects.REGENERATION).getDuration(), 1);
    }
}
