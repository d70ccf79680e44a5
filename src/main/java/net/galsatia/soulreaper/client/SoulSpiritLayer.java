package net.galsatia.soulreaper.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.galsatia.soulreaper.item.ModItems;

/**
 * Lueur spectrale sur chaque pièce d'armure de l'âme portée (par slot).
 *
 * Réutilise les modèles vanilla d'armure (InnerArmor pour les jambières, OuterArmor pour le reste),
 * en ne laissant visibles que les parties du slot concerné, rendus en translucide émissif
 * avec une opacité qui vacille.
 */
public class SoulSpiritLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    private static final ResourceLocation GLOW =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/models/armor/soul_spirit_glow.png");

    /**
     * The inner armor layer is used for the legs, and the outer layer for head, chest and feet, as
     * the armour itself is drawn.
     * One instance is shared by several slots, so visibility is set again before each render.
     */
    private final HumanoidModel<T> innerModel;
    private final HumanoidModel<T> outerModel;

    public SoulSpiritLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
        super(parent);
        this.innerModel = new HumanoidModel<>(models.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR));
        this.outerModel = new HumanoidModel<>(models.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR));
    }

    /**
     * Takes its pose from the parent model, so the parent's setupAnim must already have run when
     * this is called.
     */
    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int packedLight,
                       T entity, float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.isInvisible()) return;   // entité invisible → aucune lueur

        // Head, chest and feet use the outer model so the glow sits at their armour's inflated size.
        renderSlot(pose, buffers, entity, EquipmentSlot.HEAD,  ModItems.SOUL_HELMET.get(),     outerModel, ageInTicks);
        renderSlot(pose, buffers, entity, EquipmentSlot.CHEST, ModItems.SOUL_CHESTPLATE.get(), outerModel, ageInTicks);
        renderSlot(pose, buffers, entity, EquipmentSlot.LEGS,  ModItems.SOUL_LEGGINGS.get(),   innerModel, ageInTicks);
        renderSlot(pose, buffers, entity, EquipmentSlot.FEET,  ModItems.SOUL_BOOTS.get(),      outerModel, ageInTicks);
    }

    private void renderSlot(PoseStack pose, MultiBufferSource buffers, T entity,
                            EquipmentSlot slot, Item expected, HumanoidModel<T> model, float ageInTicks) {
        ItemStack worn = entity.getItemBySlot(slot);
        if (!worn.is(expected)) return;   // seule la pièce portée brille

        // Reprend la pose du modèle parent, puis ne garde visibles que les parties du slot.
        this.getParentModel().copyPropertiesTo(model);
        setVisible(model, slot);

        // Vacillement : somme de deux sinus de fréquences différentes, alpha borné à [60, 255].
        float flicker = 0.72f
                + 0.18f * (float) Math.sin(ageInTicks * 0.3f)
                + 0.06f * (float) Math.sin(ageInTicks * 1.13f);
        // Example: when the sines reach their minimum, flicker = 0.48, which gives 122. Their
        // maximum of 0.96 gives 244, so the cap of 255 only matters if the weights are changed.
        int alpha = Math.max(60, Math.min(255, (int) (flicker * 255f)));
        // White tint, so the texture colour shows as it is and only the alpha varies.
        int argb = (alpha << 24) | 0xFFFFFF;

        VertexConsumer vc = buffers.getBuffer(RenderType.entityTranslucentEmissive(GLOW));
        // 0xF000F0 is full block and sky light, so the glow looks the same in darkness.
        model.renderToBuffer(pose, vc, 0xF000F0, OverlayTexture.NO_OVERLAY, argb);
    }

    private static void setVisible(HumanoidModel<?> model, EquipmentSlot slot) {
        // Hide everything first, because the same model is reused across slots and would otherwise
        // keep the parts shown for the previous slot.
        model.setAllVisible(false);
        switch (slot) {
            case HEAD -> { model.head.visible = true; model.hat.visible = true; }
            case CHEST -> { model.body.visible = true; model.rightArm.visible = true; model.leftArm.visible = true; }
            // Leggings also show the body, which covers the waist part of the leggings texture.
            case LEGS -> { model.body.visible = true; model.rightLeg.visible = true; model.leftLeg.visible = true; }
            case FEET -> { model.rightLeg.visible = true; model.leftLeg.visible = true; }
            default -> {}
        }
    }
}
