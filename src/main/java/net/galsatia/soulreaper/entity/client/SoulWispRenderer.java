/*
 * Draws the wisp with a fixed texture and a small 0.15 shadow, plus a glow layer built from this
 * renderer and a separate glow texture. Block light is pinned at maximum.
 */
package net.galsatia.soulreaper.entity.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.galsatia.soulreaper.entity.custom.SoulWispEntity;

public class SoulWispRenderer extends MobRenderer<SoulWispEntity, SoulWispModel<SoulWispEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/soul_wisp.png");

    public SoulWispRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SoulWispModel<>(ctx.bakeLayer(SoulWispModel.LAYER_LOCATION)), 0.15F);
        this.addLayer(new GlowEyesLayer<>(
                this,
                ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/soul_wisp_glow.png")
        ));
    }

    @Override
    protected int getBlockLightLevel(SoulWispEntity entity, BlockPos pos) {
        // Always reports block light 15 whatever the position, so the wisp is lit as if next to a
        // full light source even in darkness; pos is ignored.
        return 15;
    }

    @Override
    public ResourceLocation getTextureLocation(SoulWispEntity entity) {
        return TEXTURE;
    }
}
