/*
 * Draws the soul bolt with the vanilla arrow renderer, which lines the projectile up with its
 * flight, and gives it one fixed texture.
 */
package net.galsatia.soulreaper.entity.client;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.galsatia.soulreaper.entity.custom.SoulBoltEntity;

public class SoulBoltRenderer extends ArrowRenderer<SoulBoltEntity> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/projectiles/spectral_arrow.png");

    public SoulBoltRenderer(final EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(final SoulBoltEntity entity) {
        return TEXTURE;
    }
}
