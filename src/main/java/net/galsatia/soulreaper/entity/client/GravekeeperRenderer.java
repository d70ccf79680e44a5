/*
 * Renders the gravekeeper with a humanoid renderer around the gravekeeper model, using one fixed
 * texture and an item-in-hand layer for held items, and enlarges the model before drawing.
 */
package net.galsatia.soulreaper.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.galsatia.soulreaper.entity.custom.GravekeeperEntity;

public class GravekeeperRenderer extends HumanoidMobRenderer<GravekeeperEntity, GravekeeperModel<GravekeeperEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/gravekeeper.png");

    public GravekeeperRenderer(final EntityRendererProvider.Context context) {
        // 0.7 is the shadow radius in blocks.
        super(context, new GravekeeperModel<>(context.bakeLayer(GravekeeperModel.LAYER_LOCATION)), 0.7f);
        // Without this layer, items the gravekeeper holds would not be drawn.
        this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
    }

    @Override
    protected void scale(final GravekeeperEntity gravekeeper, final PoseStack poseStack, final float partialTickTime) {
        // Height is stretched slightly more than width and depth, so the figure draws 30% wider
        // and 35% taller than its model.
        poseStack.scale(1.3f, 1.35f, 1.3f);
    }

    @Override
    public ResourceLocation getTextureLocation(final GravekeeperEntity gravekeeper) {
        return TEXTURE;
    }
}
