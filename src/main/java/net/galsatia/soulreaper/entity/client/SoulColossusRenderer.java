/*
 * Draws the colossus mob using the model baked from SoulColossusModel.LAYER_LOCATION, a fixed
 * texture and a shadow radius of 1.9. Each frame the pose stack is scaled by 1.18 before the model
 * is drawn. A nested EyesLayer then draws the parent model again with a separate glow texture at
 * full brightness.
 */
package net.galsatia.soulreaper.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.galsatia.soulreaper.entity.custom.SoulColossusEntity;

public class SoulColossusRenderer extends MobRenderer<SoulColossusEntity, SoulColossusModel<SoulColossusEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/soul_colossus.png");

    public SoulColossusRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SoulColossusModel<>(ctx.bakeLayer(SoulColossusModel.LAYER_LOCATION)), 1.9F);
        // The glow layer reuses this renderer's model, so it follows the same pose and scale as
        // the base draw.
        this.addLayer(new Glow(this));
    }

    @Override
    protected void scale(SoulColossusEntity entity, PoseStack poseStack, float partialTickTime) {
        // Enlarges the drawn model by 18% on every axis.
        poseStack.scale(1.18F, 1.18F, 1.18F);
    }

    @Override
    public ResourceLocation getTextureLocation(SoulColossusEntity entity) {
        return TEXTURE;
    }

    private static final class Glow extends EyesLayer<SoulColossusEntity, SoulColossusModel<SoulColossusEntity>> {
        /**
         * Created once when the class loads and shared by every colossus drawn.
         */
        private static final RenderType GLOW = RenderType.eyes(
                ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/soul_colossus_glow.png")
        );

        Glow(RenderLayerParent<SoulColossusEntity, SoulColossusModel<SoulColossusEntity>> parent) {
            super(parent);
        }

        @Override
        public RenderType renderType() {
            return GLOW;
        }
    }
}
