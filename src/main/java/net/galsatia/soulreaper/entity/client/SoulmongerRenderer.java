/*
 * Draws the Soulmonger with the humanoid mob renderer, using a model baked from
 * SoulmongerModel.LAYER_LOCATION and one fixed texture. A GlowEyesLayer with its own glow texture
 * is added, and the model is enlarged slightly and evenly.
 */
package net.galsatia.soulreaper.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.galsatia.soulreaper.entity.custom.SoulmongerEntity;

public class SoulmongerRenderer
        extends HumanoidMobRenderer<SoulmongerEntity, SoulmongerModel<SoulmongerEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/soulmonger.png");

    public SoulmongerRenderer(EntityRendererProvider.Context context) {
        super(context,
                new SoulmongerModel<SoulmongerEntity>(context.bakeLayer(SoulmongerModel.LAYER_LOCATION)),
                0.45f);
        // The glow layer is given its own texture path instead of reusing TEXTURE.
        this.addLayer(new GlowEyesLayer<>(
                this, ResourceLocation.fromNamespaceAndPath(
                "soulreaper", "textures/entity/soulmonger_glow.png")));

    }

    @Override
    protected void scale(SoulmongerEntity entity, PoseStack poseStack, float partialTick) {
        // Scales the model by 5% on every axis before it is drawn. The 0.45 shadow radius passed
        // to super is not affected.
        poseStack.scale(1.05f, 1.05f, 1.05f);
    }

    @Override
    public ResourceLocation getTextureLocation(SoulmongerEntity entity) {
        return TEXTURE;
    }
}
