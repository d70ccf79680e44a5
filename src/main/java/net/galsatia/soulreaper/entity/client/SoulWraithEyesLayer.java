/*
 * Supplies an emissive overlay for the wraith: as an EyesLayer, it draws the parent wraith model
 * again with the glow texture at full brightness, regardless of world light.
 */
package net.galsatia.soulreaper.entity.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.galsatia.soulreaper.entity.custom.SoulWraithEntity;

public class SoulWraithEyesLayer extends EyesLayer<SoulWraithEntity, SoulWraithModel<SoulWraithEntity>> {

    /**
     * Built once at class load and returned on every call.
     */
    private static final RenderType GLOW = RenderType.eyes(
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/entity/soul_wraith_glow.png")
    );

    public SoulWraithEyesLayer(RenderLayerParent<SoulWraithEntity, SoulWraithModel<SoulWraithEntity>> parent) {
        super(parent);
    }

    @Override
    public RenderType renderType() {
        return GLOW;
    }
}
