// Stand-in for NeoForge's LootModifierManager: plain, enough to run this mod without the game.
package net.neoforged.neoforge.common.loot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import org.slf4j.Logger;

// Reads data/<ns>/loot_modifiers/: the modifiers named in neoforge:global_loot_modifiers, in its order.
public class LootModifierManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation GLOBAL = ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers");
    private static List<IGlobalLootModifier> modifiers = List.of();

    public LootModifierManager() { super(new Gson(), "loot_modifiers"); }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
        List<IGlobalLootModifier> loaded = new ArrayList<>();
        // Only the one global_loot_modifiers file held in files is read, and its "replace" flag is
        // ignored. NeoForge's manager reads that file from every pack in order, clearing earlier
        // entries when replace is true.
        JsonElement global = files.get(GLOBAL);
        if (global != null) for (JsonElement e : global.getAsJsonObject().getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(e.getAsString());
            JsonElement json = files.get(id);
            if (json == null) { LOGGER.warn("Missing loot modifier {}", id); continue; }
            IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, json)
                    .resultOrPartial(err -> LOGGER.warn("Could not decode loot modifier {}: {}", id, err)).ifPresent(loaded::add);
        }
        modifiers = List.copyOf(loaded);
        LOGGER.info("Loaded {} global loot modifiers", modifiers.size());
    }


    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier m : modifiers) loot = m.apply(loot, context);
        return loot;
    }
}
