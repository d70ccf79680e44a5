// Stand-in for Minecraft's Holder: plain, enough to run this mod without the game.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    default boolean is(ResourceKey<T> key) { return unwrapKey().map(key::equals).orElse(false); }
    /**
     * Direct holders match tags here; Minecraft's never do.
     */
    default boolean is(TagKey<T> tag) {
        Registry<T> registry = BuiltInRegistries.byKey(tag.registry());
        return registry != null && registry.isInTag(tag, value());
    }
    static <T> Holder<T> direct(T value) { return () -> value; }

    // A holder that names its registry entry.
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
    }
}
