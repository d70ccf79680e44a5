/*
 * Draws the mire shade with its custom humanoid model, a base texture and a glow overlay layer,
 * scaling the model slightly taller than wide before drawing.
 */
package net.galsatia.soulreaper.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.galsatia.soulreaper.entity.custom.MireShadeEntity;

public class MireShadeRenderer extends HumanoidMobRenderer<MireShadeEntity, MireShadeModel<MireShadeEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/mire_shade.png");

    public MireShadeRenderer(final EntityRendererProvider.Context context) {
        // 0.5 is the shadow radius. The model is built from the part baked at
        // MireShadeModel.LAYER_LOCATION.
        super(context, new MireShadeModel<>(context.bakeLayer(MireShadeModel.LAYER_LOCATION)), 0.5f);
        // The glow texture is drawn over the base pass at full brightness, so its lit pixels stay
        // visible in darkness.
        this.addLayer(new GlowEyesLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/mire_shade_glow.png")));
    }

    @Override
    protected void scale(final MireShadeEntity mireShade, final PoseStack poseStack, final float partialTickTime) {
        // Scale is 1.05 across and 1.15 up, so a part 10 units tall draws 11.5 units tall.
        poseStack.scale(1.05f, 1.15f, 1.05f);
    }

    @Override
    public ResourceLocation getTextureLocation(final MireShadeEntity mireShade) {
        return TEXTURE;
    }
}
