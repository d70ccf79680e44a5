/*
 * Builds the fusion list from JSON files in the "fusion" folder of every loaded data pack on each
 * reload, and passes the whole list to SoulCombinationRegistry in one call. Each
 * AddReloadListenerEvent registers a new instance on the game bus. The superclass parses the files
 * and calls apply with a map keyed by file id. Each valid file becomes one entry of items a, b and
 * result. A file with unknown items or a malformed shape is logged and skipped, so one bad file
 * doesn't block the rest.
 */
package net.galsatia.soulreaper.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.galsatia.soulreaper.util.SoulCombinationRegistry;

import org.slf4j.Logger;

/**
 * loads every data/<ns>/fusion/*.json and registers it with
 * SoulCombinationRegistry. items are resolved by id at reload time.
 */
@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.GAME)
public class FusionReloadListener extends SimpleJsonResourceReloadListener {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().create();

    public FusionReloadListener() {
        // "fusion" is the folder under each namespace that the superclass reads, so
        // data/<ns>/fusion/x.json arrives in apply with id <ns>:x.
        super(GSON, "fusion");
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new FusionReloadListener());
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager,
                         ProfilerFiller profiler) {

        List<SoulCombinationRegistry.Entry> entries = new ArrayList<>();

        // The return inside this lambda only ends the current file, not the whole loop.
        files.forEach((id, json) -> {
            try {
                JsonObject root = json.getAsJsonObject();

                Item a = item(root, "a");
                Item b = item(root, "b");
                Item result = item(root, "result");

                if (a == null || b == null || result == null) {
                    LOGGER.warn("[soulreaper] fusion {} skipped - unknown item(s)", id);
                    return;
                }

                entries.add(new SoulCombinationRegistry.Entry(a, b, result));
            } catch (Exception e) {
                // getAsJsonObject on a non-object root and getAsString on an array or object value
                // both throw in Gson, and that lands here instead of breaking the reload.
                LOGGER.error("[soulreaper] bad fusion json {}", id, e);
            }
        });

        // Runs once after every file is read, even when the list is empty, so the registry gets
        // one call per reload.
        SoulCombinationRegistry.reloadWithDatapack(entries);
    }

    /** resolve "a" / "b" / "result" by id, null if missing or unregistered */
    private static Item item(JsonObject root, String key) {
        if (!root.has(key)) return null;
        // tryParse gives null instead of throwing for a malformed id such as one with upper-case
        // letters or spaces.
        ResourceLocation loc = ResourceLocation.tryParse(root.get(key).getAsString());
        if (loc == null) return null;
        // The item registry answers air for an unregistered id, so comparing with AIR is how a
        // missing item is detected. As a result, an explicit "minecraft:air" is rejected too.
        Item found = BuiltInRegistries.ITEM.get(loc);
        return found == Items.AIR ? null : found;
    }
}
