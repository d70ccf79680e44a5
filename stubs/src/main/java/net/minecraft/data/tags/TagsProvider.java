// Stand-in for Minecraft's TagsProvider: plain, enough to run this mod without the game.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

// Collects the tags addTags builds and writes each as data/<ns>/tags/<registry>/<path>.json.
public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;
    private final Map<ResourceLocation, TagAppender<T>> builders = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contents = new CompletableFuture<>();

    /**
     * The ExistingFileHelper is ignored here. NeoForge uses it to confirm that referenced tags
     * exist.
     */
    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/" + registryKey.location().getPath());
        this.registryKey = registryKey; this.lookupProvider = lookupProvider; this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    // Asking twice for one tag gives the same appender, so entries add up.
    protected TagAppender<T> tag(TagKey<T> tag) { return builders.computeIfAbsent(tag.location(), id -> new TagAppender<>(BuiltInRegistries.byKey(registryKey))); }

    public CompletableFuture<TagLookup<T>> contentsGetter() { return contents; }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            addTags(provider);
            contents.complete(key -> Optional.ofNullable(builders.get(key.location())));
            List<CompletableFuture<?>> writes = new ArrayList<>();
            // Tags are written without checking that each referenced id and #tag exists.
            // Minecraft's provider makes that check and fails on it; this stub only rejects
            // unregistered values inside add.
            builders.forEach((id, tag) -> writes.add(DataProvider.saveStable(output, tag.toJson(), pathProvider.json(id))));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }
    @Override public String getName() { return "Tags for " + registryKey.location() + " mod id " + modId; }

    public interface TagLookup<T> extends Function<TagKey<T>, Optional<TagAppender<T>>> {}

    // Entries are ids; "#id" names another tag.
    public static class TagAppender<T> {
        private final Registry<T> registry;
        private final List<String> values = new ArrayList<>();
        private final List<String> removed = new ArrayList<>();

        TagAppender(Registry<T> registry) { this.registry = registry; }
        public TagAppender<T> add(T value) {
            ResourceLocation id = registry.getKey(value);
            if (id == null) throw new IllegalStateException("Unregistered value in tag: " + value);
            values.add(id.toString());
            return this;
        }
        public TagAppender<T> addTag(TagKey<T> tag) { values.add("#" + tag.location()); return this; }
        public TagAppender<T> remove(TagKey<T> tag) { removed.add("#" + tag.location()); return this; }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            JsonArray v = new JsonArray(); values.forEach(v::add); o.add("values", v);
            if (!removed.isEmpty()) { JsonArray r = new JsonArray(); removed.forEach(r::add); o.add("remove", r); }
            return o;
        }
    }
}
