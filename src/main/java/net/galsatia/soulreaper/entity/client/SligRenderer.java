package net.galsatia.soulreaper.entity.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.galsatia.soulreaper.entity.custom.SligEntity;

public class SligRenderer extends MobRenderer<SligEntity, SligModel<SligEntity>> {
    /**
     * One texture for every slig, laid out for the model's 64 by 32 texture size.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/slig.png");

    /**
     * No scale override, so the model draws at its baked size; the shadow radius 0.4 covers its
     * low, wide body.
     */
    public SligRenderer(final EntityRendererProvider.Context context) {
        // The layer under SligModel.LAYER_LOCATION must be registered before this renderer is
        // built, or baking it fails.
        super(context, new SligModel<>(context.bakeLayer(SligModel.LAYER_LOCATION)), 0.4f);
    }

    @Override
    public ResourceLocation getTextureLocation(final SligEntity slig) {
        return TEXTURE;
    }
}
