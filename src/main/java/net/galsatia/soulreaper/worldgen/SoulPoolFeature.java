package net.galsatia.soulreaper.worldgen;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A soul pool on its own: the Hollow scatter's sunken disc of soul soil burning with soul fire,
 * without the scatter's other shapes.
 */
public class SoulPoolFeature extends Feature<NoneFeatureConfiguration> {

    public SoulPoolFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        // Like the scatter, nothing is placed unless the ground under the origin is solid.
        if (!ctx.level().getBlockState(ctx.origin().below()).isSolid()) {
            // Returning false tells the generator nothing was placed here, so no pool ever hangs
            // over air or liquid.
            return false;
        }
        // The disc and fire come from the shared scatter code, so a change to the pool shape there
        // changes this feature too.
        HollowFeature.soulPool(ctx.level(), ctx.random(), ctx.origin());
        return true;
    }
}
