/*
 * A render layer that draws 3D armour parts on a humanoid entity wearing pieces of the soul set or
 * the hollow steel set. render checks eight slot and item pairs and returns early if none match.
 * It derives cape lift and sway from the entity's movement since the last tick and its body yaw,
 * then poses the shared SoulArmor3DModel from the parent model. After that it draws each worn set
 * with its own texture. drawPlates maps each slot to its model parts, and its fancy flag adds the
 * plume, cape, trim and heart used only by the soul set.
 */
package net.galsatia.soulreaper.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.galsatia.soulreaper.item.ModItems;

/**
 * T and M tie the layer to a parent renderer whose model is a HumanoidModel, which poseFrom reads
 * to match the body pose.
 */
public class SoulArmor3DLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    private static final ResourceLocation TEX_SOUL = ResourceLocation.fromNamespaceAndPath("soulreaper",
            "textures/models/armor/soul_armor_3d.png");
    private static final ResourceLocation TEX_STEEL = ResourceLocation.fromNamespaceAndPath("soulreaper",
            "textures/models/armor/hollow_steel_armor_3d.png");

    private final SoulArmor3DModel model;

    public SoulArmor3DLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
        super(parent);
        // The model is baked once per layer instance and reused every frame, so poseFrom must run
        // before any part is drawn in each render call.
        this.model = new SoulArmor3DModel(models.bakeLayer(SoulArmor3DModel.LAYER_LOCATION));
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffer, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // Invisible entities get no armour overlay at all, not even the glow.
        if (entity.isInvisible()) {
            return;
        }

        boolean soulHead = has(entity, EquipmentSlot.HEAD, ModItems.SOUL_HELMET.get());
        boolean soulChest = has(entity, EquipmentSlot.CHEST, ModItems.SOUL_CHESTPLATE.get());
        boolean soulLegs = has(entity, EquipmentSlot.LEGS, ModItems.SOUL_LEGGINGS.get());
        boolean soulFeet = has(entity, EquipmentSlot.FEET, ModItems.SOUL_BOOTS.get());

        boolean steelHead = has(entity, EquipmentSlot.HEAD, ModItems.HOLLOW_STEEL_HELMET.get());
        boolean steelChest = has(entity, EquipmentSlot.CHEST, ModItems.HOLLOW_STEEL_CHESTPLATE.get());
        boolean steelLegs = has(entity, EquipmentSlot.LEGS, ModItems.HOLLOW_STEEL_LEGGINGS.get());
        boolean steelFeet = has(entity, EquipmentSlot.FEET, ModItems.HOLLOW_STEEL_BOOTS.get());

        // Exits before posing and buffer lookups when neither set has any piece equipped.
        if (!soulHead && !soulChest && !soulLegs && !soulFeet
                && !steelHead && !steelChest && !steelLegs && !steelFeet) {
            return;
        }

        // Position change since the previous tick, in blocks, which drives the cape.
        double mx = entity.getX() - entity.xOld;
        double my = entity.getY() - entity.yOld;
        double mz = entity.getZ() - entity.zOld;
        // Body yaw interpolated by partialTick along the shorter way round and converted to
        // radians, so the cape reacts smoothly between ticks.
        float yaw = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot) * Mth.DEG_TO_RAD;
        float sinY = Mth.sin(yaw);
        float cosY = Mth.cos(yaw);
        float horiz = (float) Math.sqrt(mx * mx + mz * mz);
        // Projects horizontal movement onto an axis derived from body yaw. At yaw 0, cos is 1 and
        // sin is 0, so right equals mx.
        float right = (float) (mx * cosY + mz * sinY);
        // Horizontal speed lifts the cape by up to 1.15, and falling (negative my) lifts it by up
        // to 0.7 more, while rising adds nothing. With horiz 0.1 and my -0.2, the lift is 0.75 +
        // 0.5 = 1.25.
        float capeLift = Mth.clamp(horiz * 7.5F, 0F, 1.15F) + Mth.clamp((float) -my * 2.5F, 0F, 0.7F);
        // Sway is opposite in sign to sideways movement and capped at ±0.5. With right 0.05 the
        // sway is -0.3.
        float capeSway = Mth.clamp(-right * 6.0F, -0.5F, 0.5F);
        // Posed once per frame, before either set draws, so both sets share the same cape and limb
        // pose.
        model.poseFrom(getParentModel(), ageInTicks, capeLift, capeSway);

        if (soulHead || soulChest || soulLegs || soulFeet) {
            VertexConsumer solid = buffer.getBuffer(RenderType.entityCutoutNoCull(TEX_SOUL));
            drawPlates(pose, solid, packedLight, soulHead, soulChest, soulLegs, soulFeet, true);

            // The two sine waves keep flicker between about 0.37 and 0.95, which gives alpha
            // values of roughly 94 to 242.
            float flicker = 0.66F
                    + 0.22F * (float) Math.sin(ageInTicks * 0.28F)
                    + 0.07F * (float) Math.sin(ageInTicks * 1.11F);
            int alpha = Math.max(55, Math.min(255, (int) (flicker * 255.0F)));
            // Alpha goes in the top byte and RGB stays white, so the texture colours are kept and
            // only the transparency pulses.
            int glowColor = (alpha << 24) | 0xFFFFFF;
            VertexConsumer emissive = buffer.getBuffer(
                    RenderType.entityTranslucentEmissive(TEX_SOUL)
            );

            // The plume, heart and cape trim are drawn a second time over their solid pass, at
            // full brightness, so they glow whatever the world light.
            if (soulHead) {
                draw(model.plume, pose, emissive, LightTexture.FULL_BRIGHT, glowColor);
            }
            if (soulChest) {
                draw(model.heart, pose, emissive, LightTexture.FULL_BRIGHT, glowColor);
                draw(model.capeTrim, pose, emissive, LightTexture.FULL_BRIGHT, glowColor);
            }
        }

        if (steelHead || steelChest || steelLegs || steelFeet) {
            VertexConsumer solid = buffer.getBuffer(RenderType.entityCutoutNoCull(TEX_STEEL));
            // The steel set passes fancy as false, so it gets only the base plates, with no plume,
            // cape or heart.
            drawPlates(pose, solid, packedLight, steelHead, steelChest, steelLegs, steelFeet, false);
        }
    }

    /**
     * The color 0xFFFFFFFF is opaque white, which leaves the texture untinted. The head, chest,
     * legs and feet flags each add their own group of parts independently.
     */
    private void drawPlates(PoseStack pose, VertexConsumer vc, int light,
                            boolean head, boolean chest, boolean legs, boolean feet, boolean fancy) {
        if (head) {
            draw(model.helmet, pose, vc, light, 0xFFFFFFFF);
            if (fancy) {
                draw(model.plume, pose, vc, light, 0xFFFFFFFF);
            }
        }
        if (chest) {
            if (fancy) {
                // The cape is stored as a sequence of segments, drawn in iteration order.
                for (ModelPart seg : model.cape) {
                    draw(seg, pose, vc, light, 0xFFFFFFFF);
                }
                draw(model.capeTrim, pose, vc, light, 0xFFFFFFFF);
                draw(model.heart, pose, vc, light, 0xFFFFFFFF);
            }
            draw(model.gorget, pose, vc, light, 0xFFFFFFFF);
            draw(model.chest, pose, vc, light, 0xFFFFFFFF);
            draw(model.shoulderR, pose, vc, light, 0xFFFFFFFF);
            draw(model.shoulderL, pose, vc, light, 0xFFFFFFFF);
            draw(model.couterR, pose, vc, light, 0xFFFFFFFF);
            draw(model.couterL, pose, vc, light, 0xFFFFFFFF);
            draw(model.fauld, pose, vc, light, 0xFFFFFFFF);
        }
        if (legs) {
            draw(model.tassetR, pose, vc, light, 0xFFFFFFFF);
            draw(model.tassetL, pose, vc, light, 0xFFFFFFFF);
            draw(model.cuisseR, pose, vc, light, 0xFFFFFFFF);
            draw(model.cuisseL, pose, vc, light, 0xFFFFFFFF);
            draw(model.greaveR, pose, vc, light, 0xFFFFFFFF);
            draw(model.greaveL, pose, vc, light, 0xFFFFFFFF);
            draw(model.kneeR, pose, vc, light, 0xFFFFFFFF);
            draw(model.kneeL, pose, vc, light, 0xFFFFFFFF);
        }
        if (feet) {
            draw(model.bootR, pose, vc, light, 0xFFFFFFFF);
            draw(model.bootL, pose, vc, light, 0xFFFFFFFF);
        }
    }

    private static void draw(ModelPart part, PoseStack pose, VertexConsumer vc, int light, int color) {
        part.render(pose, vc, light, OverlayTexture.NO_OVERLAY, color);
    }

    /**
     * Matches only the exact expected item in that slot. An empty slot returns an empty stack,
     * which does not match a mod item.
     */
    private boolean has(T entity, EquipmentSlot slot, Item expected) {
        return entity.getItemBySlot(slot).is(expected);
    }
}
