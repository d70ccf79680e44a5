/*
 * Draws the wraith with a model baked from SoulWraithModel.LAYER_LOCATION, one fixed texture for
 * every instance, a 0.45 shadow radius and a SoulWraithEyesLayer added on top.
 */
package net.galsatia.soulreaper.entity.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.galsatia.soulreaper.entity.custom.SoulWraithEntity;

public class SoulWraithRenderer extends MobRenderer<SoulWraithEntity, SoulWraithModel<SoulWraithEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/soul_wraith.png");

    public SoulWraithRenderer(EntityRendererProvider.Context context) {
        super(
                context,
                new SoulWraithModel<SoulWraithEntity>(
                        context.bakeLayer(SoulWraithModel.LAYER_LOCATION)
                ),
                0.45f // shadow radius
        );
        // Layers added here are rendered after the base model.
        this.addLayer(new SoulWraithEyesLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(SoulWraithEntity entity) {
        // Returns the same texture whatever the entity's state.
        return TEXTURE;
    }
}
