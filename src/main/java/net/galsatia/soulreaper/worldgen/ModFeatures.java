/*
 * Registers seven world-generation features under the "soulreaper" namespace through a NeoForge
 * DeferredRegister. Each public Supplier gives back the feature instance created by its
 * constructor reference once the registry has been populated. The entries are created only after
 * register hands the DeferredRegister to a mod event bus.
 */
package net.galsatia.soulreaper.worldgen;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModFeatures {
    /**
     * Every entry below joins the vanilla feature registry under the given namespace.
     */
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "soulreaper");

    /**
     * register stores only the constructor reference; the feature object is built later, during
     * registration.
     */
    public static final Supplier<Feature<NoneFeatureConfiguration>> REAPER_SANCTUM =
            FEATURES.register("reaper_sanctum", SanctumFeature::new);

    public static final Supplier<Feature<NoneFeatureConfiguration>> SOUL_CRYPT =
            FEATURES.register("soul_crypt", CryptFeature::new);

    public static final Supplier<Feature<NoneFeatureConfiguration>> HOLLOW_SCATTER =
            FEATURES.register("hollow_scatter", HollowFeature::new);

    public static final Supplier<Feature<NoneFeatureConfiguration>> HOLLOW_TREE =
            FEATURES.register("hollow_tree", HollowTreeFeature::new);

    public static final Supplier<Feature<NoneFeatureConfiguration>> CRYSTAL_GEODE =
            FEATURES.register("crystal_geode", CrystalGeodeFeature::new);

    public static final Supplier<Feature<NoneFeatureConfiguration>> SOUL_POOL =
            FEATURES.register("soul_pool", SoulPoolFeature::new);

    public static final Supplier<Feature<NoneFeatureConfiguration>> REAPER_THRONE =
            FEATURES.register("reaper_throne", ReaperThroneFeature::new);

    /**
     * This attaches the deferred register to the bus so its entries are added when the feature
     * registry is built.
     */
    public static void register(IEventBus eventBus) {
        FEATURES.register(eventBus);
    }
}
