/*
 * Draws the Witherwood Ancient with the humanoid mob renderer, using a model baked from
 * WitherwoodAncientModel.LAYER_LOCATION, one fixed texture and a wide 0.80 shadow. A GlowEyesLayer
 * with its own glow texture is added, and the model is enlarged unevenly.
 */
package net.galsatia.soulreaper.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.galsatia.soulreaper.entity.custom.WitherwoodAncientEntity;

public class WitherwoodAncientRenderer
        extends HumanoidMobRenderer<WitherwoodAncientEntity, WitherwoodAncientModel<WitherwoodAncientEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/witherwood_ancient.png");

    public WitherwoodAncientRenderer(EntityRendererProvider.Context context) {
        super(context,
                new WitherwoodAncientModel<WitherwoodAncientEntity>(
                        context.bakeLayer(WitherwoodAncientModel.LAYER_LOCATION)
                ),
                0.80f
        );
        // The glow layer gets a separate texture path from the main TEXTURE.
        this.addLayer(new GlowEyesLayer<>(
                this,
                ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/witherwood_ancient_glow.png")
        ));
    }

    @Override
    protected void scale(WitherwoodAncientEntity entity, PoseStack pose, float partialTick) {
        // Stretches the model by 1.5 on x and z and by 1.6 on y, so it is drawn proportionally
        // taller than its model. For example, the 13-unit legs render as 20.8 units tall.
        pose.scale(1.50F, 1.60F, 1.50F);
    }

    @Override
    public ResourceLocation getTextureLocation(WitherwoodAncientEntity entity) {
        // Returns the same texture for every instance, whatever its state.
        return TEXTURE;
    }
}
