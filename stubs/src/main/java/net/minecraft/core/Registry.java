// Stand-in for Minecraft's Registry: plain, enough to run this mod without the game.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T>, HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final ResourceLocation defaultId;
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, String defaultId) {
        this.key = key; this.defaultId = defaultId == null ? null : ResourceLocation.parse(defaultId);
    }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    public static <T, V extends T> V register(Registry<T> registry, ResourceLocation id, V value) {
        // Overwrites any earlier entry for the same id or value without complaint, and accepts
        // writes at any time. The game's registry throws on a duplicate key or value, and on
        // writes once it is frozen.
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        register(registry, id, value);
        return new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
    }
    public static <T, V extends T> V register(Registry<T> registry, String id, V value) { return register(registry, ResourceLocation.parse(id), value); }
    public T get(ResourceLocation id) {
        T v = id == null ? null : byId.get(id);
        return v != null || defaultId == null ? v : byId.get(defaultId);
    }
    public T get(ResourceKey<T> key) { return get(key.location()); }
    public ResourceLocation getKey(T value) { return byValue.getOrDefault(value, defaultId); }
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(id -> ResourceKey.create(key, id));
    }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    public Set<Map.Entry<ResourceLocation, T>> entrySet() { return Collections.unmodifiableMap(byId).entrySet(); }
    public Holder<T> wrapAsHolder(T value) {
        ResourceLocation id = byValue.get(value);
        return id == null ? Holder.direct(value) : new Holder.Reference<>(ResourceKey.create(key, id), value);
    }
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) {
        T v = byId.get(k.location());
        return v == null ? Optional.empty() : Optional.of(new Holder.Reference<>(k, v));
    }
    @Override public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        Set<T> set = tags.get(tag);
        return set == null ? Optional.empty() : Optional.of(new HolderSet.Named<>(tag, set.stream().map(this::wrapAsHolder).toList()));
    }
    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> k) { return getHolder(k).orElseThrow(() -> new IllegalStateException("Missing " + k)); }
    // Tags are bound by the host when data loads.
    public void bindTags(Map<TagKey<T>, Set<T>> loaded) { tags.clear(); tags.putAll(loaded); }
    public boolean isInTag(TagKey<T> tag, T value) { return tags.getOrDefault(tag, Set.of()).contains(value); }
    public Stream<T> stream() { return byId.values().stream(); }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
}
