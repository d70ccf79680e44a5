/*
 * Renders the mote with its own model, a base texture and a glow overlay layer. Unlike the
 * humanoid renderers, it uses the plain mob renderer and applies no extra scaling.
 */
package net.galsatia.soulreaper.entity.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.galsatia.soulreaper.entity.custom.MoteEntity;

public class MoteRenderer extends MobRenderer<MoteEntity, MoteModel<MoteEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/mote.png");

    public MoteRenderer(final EntityRendererProvider.Context context) {
        // 0.2 is the shadow radius, the smallest of these renderers.
        super(context, new MoteModel<>(context.bakeLayer(MoteModel.LAYER_LOCATION)), 0.2f);
        // The glow texture is drawn at full brightness over the base texture.
        this.addLayer(new GlowEyesLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/mote_glow.png")));
    }

    @Override
    public ResourceLocation getTextureLocation(final MoteEntity mote) {
        return TEXTURE;
    }
}
