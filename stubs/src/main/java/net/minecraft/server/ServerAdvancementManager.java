// Stand-in for Minecraft's ServerAdvancementManager: plain, enough to run this mod without the game.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

// Reads data/<ns>/advancement/*.json: each file's criterion names.
public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private Map<ResourceLocation, AdvancementHolder> advancements = Map.of();

    public ServerAdvancementManager() { super(new Gson(), "advancement"); }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, AdvancementHolder> loaded = new LinkedHashMap<>();
        // Only criterion names are kept; a file lacking a criteria object throws, where the game
        // logs it and skips the file.
        files.forEach((id, json) -> loaded.put(id, new AdvancementHolder(id,
                new Advancement(new ArrayList<>(json.getAsJsonObject().getAsJsonObject("criteria").keySet())))));
        advancements = loaded;
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
