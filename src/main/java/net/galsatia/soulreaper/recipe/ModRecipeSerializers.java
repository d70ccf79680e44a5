/*
 * Registers the recipe serializer for the soul draught recipe in the "soulreaper" namespace
 * through a deferred register. SoulDraughtRecipe.getSerializer reads SOUL_DRAUGHT, so register
 * must attach SERIALIZERS to the mod event bus before any recipe asks for its serializer.
 */
package net.galsatia.soulreaper.recipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Custom recipe serializers.
 */
public final class ModRecipeSerializers {

    private ModRecipeSerializers() {}

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "soulreaper");

    /**
     * The serializer builds each recipe from its crafting book category alone by calling the
     * SoulDraughtRecipe constructor.
     */
    public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<SoulDraughtRecipe>> SOUL_DRAUGHT =
            SERIALIZERS.register("soul_draught",
                    () -> new SimpleCraftingRecipeSerializer<>(SoulDraughtRecipe::new));

    public static void register(IEventBus modEventBus) {
        SERIALIZERS.register(modEventBus);
    }
}
