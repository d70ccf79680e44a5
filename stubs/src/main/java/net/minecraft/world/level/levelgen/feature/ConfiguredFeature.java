// Stand-in for Minecraft's ConfiguredFeature: plain, enough to run this mod without the game.
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    // data/<ns>/worldgen/configured_feature/*.json: {"type": <feature id>, "config": {...}}.
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = Codec.of(ConfiguredFeature::write, j -> read(j.getAsJsonObject()));

    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return feature.place(config, level, generator, random, origin);
    }
    private JsonObject write() {
        JsonObject o = new JsonObject();
        o.addProperty("type", String.valueOf(BuiltInRegistries.FEATURE.getKey(feature)));
        o.add("config", feature.configCodec().write(config));
        return o;
    }
    private static <C extends FeatureConfiguration> ConfiguredFeature<?, ?> read(JsonObject o) {
        @SuppressWarnings("unchecked")
        Feature<C> f = (Feature<C>) BuiltInRegistries.FEATURE.get(ResourceLocation.parse(o.get("type").getAsString()));
        // An unknown type throws here, where the game's codec returns an error result instead.
        if (f == null) throw new JsonParseException("Unknown feature " + o.get("type"));
        // A missing "config" is read as an empty object, where the game's codec reports the absent
        // field as an error.
        return new ConfiguredFeature<>(f, f.configCodec().read(o.has("config") ? o.get("config") : new JsonObject()));
    }
}
