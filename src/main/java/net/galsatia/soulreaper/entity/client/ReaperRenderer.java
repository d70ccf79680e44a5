package net.galsatia.soulreaper.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.galsatia.soulreaper.entity.custom.ReaperEntity;

public class ReaperRenderer extends HumanoidMobRenderer<ReaperEntity, ReaperModel<ReaperEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/reaper.png");

    public ReaperRenderer(final EntityRendererProvider.Context context) {
        super(context, new ReaperModel<>(context.bakeLayer(ReaperModel.LAYER_LOCATION)), 0.9f);
    }

    @Override
    protected void scale(final ReaperEntity reaper, final PoseStack poseStack, final float partialTickTime) {
        // Float above the ground and bob lazily.
        final float bob = Mth.sin((reaper.tickCount + partialTickTime) * 0.06f) * 0.1f;
        // Translate comes before scale so the lift is in world blocks: the body floats between
        // 0.25 and 0.45 above its position. The renderer has flipped Y already, so up is negative.
        poseStack.translate(0f, -(bob + 0.35f), 0f);
        // Scaling nearly doubles the model, so the drawn height is tied to this factor, not just
        // the 4.6 hitbox height.
        poseStack.scale(1.9f, 2.0f, 1.9f);
    }

    @Override
    public ResourceLocation getTextureLocation(final ReaperEntity reaper) {
        return TEXTURE;
    }
}
