/*
 * Adds a render layer that redraws a mob's model with a second texture, using the eyes render
 * type, which draws at full brightness so that texture glows in the dark.
 */
package net.galsatia.soulreaper.entity.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** Emissive overlay layer drawn with the given glow texture. */
public class GlowEyesLayer<T extends LivingEntity, M extends EntityModel<T>> extends EyesLayer<T, M> {
    private final RenderType glow;

    public GlowEyesLayer(final RenderLayerParent<T, M> parent, final ResourceLocation glowTexture) {
        super(parent);
        // The render type is built once for each layer instance and reused on every frame.
        this.glow = RenderType.eyes(glowTexture);
    }

    @Override
    public RenderType renderType() {
        return glow;
    }
}
