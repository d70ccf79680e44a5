// Stand-in for Minecraft's ArmorStandRenderer: plain, enough to run this mod without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ArmorStandArmorModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ArmorStand;

public class ArmorStandRenderer extends LivingEntityRenderer<ArmorStand, ArmorStandArmorModel> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/armorstand/wood.png");

    /**
     * No armor, held-item or head layers are added, unlike the game's renderer.
     */
    public ArmorStandRenderer(EntityRendererProvider.Context context) { super(context, new ArmorStandArmorModel(context.bakeLayer(ModelLayers.ARMOR_STAND)), 0f); }
    @Override public ResourceLocation getTextureLocation(ArmorStand entity) { return TEXTURE; }
}
