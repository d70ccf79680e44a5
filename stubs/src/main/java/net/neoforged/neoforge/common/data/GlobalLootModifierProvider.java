// Stand-in for NeoForge's GlobalLootModifierProvider: plain, enough to run this mod without the game.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

// Writes each modifier as data/<modid>/loot_modifiers/<name>.json and lists them all in neoforge:global_loot_modifiers.
public abstract class GlobalLootModifierProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final String modid;
    private final Map<String, IGlobalLootModifier> toSerialize = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_modifiers");
        this.registries = registries; this.modid = modid;
    }

    protected abstract void start();

    // Load conditions on a modifier file have no writer in the stand-in; this mod never gives any.
    protected <T extends IGlobalLootModifier> void add(String modifier, T instance, ICondition... conditions) {
        if (conditions.length > 0) throw new IllegalArgumentException("Loot modifier conditions are not written by the stand-in: " + modifier);
        toSerialize.put(modifier, instance);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(provider -> {
            start();
            List<CompletableFuture<?>> writes = new ArrayList<>();
            JsonArray entries = new JsonArray();
            toSerialize.forEach((name, modifier) -> {
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, name);
                entries.add(id.toString());
                JsonElement json = IGlobalLootModifier.DIRECT_CODEC.write(modifier);
                writes.add(DataProvider.saveStable(output, json, pathProvider.json(id)));
            });
            JsonObject global = new JsonObject();
            // "replace" is always written as false here, while NeoForge's provider lets a subclass
            // set it to true through replacing().
            global.addProperty("replace", false);
            global.add("entries", entries);
            writes.add(DataProvider.saveStable(output, global, pathProvider.json(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"))));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }
    @Override public String getName() { return "Global Loot Modifiers : " + modid; }
}
