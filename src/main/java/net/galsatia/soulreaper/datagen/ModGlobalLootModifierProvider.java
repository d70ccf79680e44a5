/*
 * Generates the global loot modifier data for the soulreaper namespace, adding one
 * AddSoulLootModifier entry.
 */
package net.galsatia.soulreaper.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.galsatia.soulreaper.loot.AddSoulLootModifier;

public class ModGlobalLootModifierProvider extends GlobalLootModifierProvider {
    public ModGlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, "soulreaper");
    }

    @Override
    protected void start() {
        // The entry has no loot conditions, and the empty ICondition array lets the file load
        // unconditionally. The numbers go straight to the AddSoulLootModifier constructor.
        add("common_souls_in_chests",
                new AddSoulLootModifier(new LootItemCondition[] {}, 0.25f, 1, 1), new ICondition[0]);
    }
}
