/*
 * Defines and animates a large, tree-like humanoid with antlers, moss, fungus, pauldrons and extra
 * boxes at the ends of its limbs, all on the standard HumanoidModel skeleton. createBodyLayer
 * starts from the default humanoid mesh and replaces the head, body, arms and legs under the same
 * names, so HumanoidModel still finds and drives the parts it expects. setupAnim lets the parent
 * compute the usual walk and head-look pose. It then damps the limb swing, adds a forward lean
 * with a slow sway and pins the head height.
 */
package net.galsatia.soulreaper.entity.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class WitherwoodAncientModel<T extends LivingEntity> extends HumanoidModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("soulreaper", "witherwood_ancient"),
                    "main"
            );

    /**
     * HumanoidModel looks up the standard part names in root, and createBodyLayer keeps all of
     * them.
     */
    public WitherwoodAncientModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // The default mesh supplies every part HumanoidModel needs. The hat is never replaced
        // below, so it keeps its default box.
        MeshDefinition mesh = HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F);
        PartDefinition root = mesh.getRoot();

        // Replacing a part discards its default definition along with any children, so each
        // replaced part is rebuilt in full here.
        PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.5F, -8.5F, -4.5F, 9.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, -1.0F, 0.0F)
        );
        // Children without an offset share the head's pivot and turn with the head. The small
        // rotations tilt the brow and jaw slightly out of line.
        head.addOrReplaceChild("brow",
                CubeListBuilder.create().texOffs(80, 0).addBox(-5.0F, -5.0F, -5.3F, 10.0F, 2.5F, 2.0F),
                PartPose.rotation(-0.12F, 0.0F, 0.0F)
        );
        head.addOrReplaceChild("jaw",
                CubeListBuilder.create().texOffs(80, 6).addBox(-3.5F, 0.0F, -5.0F, 7.0F, 2.5F, 4.0F),
                PartPose.rotation(0.15F, 0.0F, 0.0F)
        );
        head.addOrReplaceChild("crown_moss",
                CubeListBuilder.create().texOffs(84, 64).addBox(-5.5F, -10.5F, -5.5F, 11.0F, 2.5F, 11.0F),
                PartPose.ZERO
        );
        head.addOrReplaceChild("face_seam",
                CubeListBuilder.create().texOffs(112, 0).addBox(-0.6F, -6.5F, -5.4F, 1.2F, 6.0F, 1.0F),
                PartPose.ZERO
        );
        head.addOrReplaceChild("eye_r",
                CubeListBuilder.create().texOffs(112, 8).addBox(-3.2F, -5.6F, -5.3F, 1.6F, 1.4F, 0.8F),
                PartPose.ZERO
        );
        head.addOrReplaceChild("eye_l",
                CubeListBuilder.create().texOffs(112, 8).addBox(1.6F, -5.6F, -5.3F, 1.6F, 1.4F, 0.8F),
                PartPose.ZERO
        );
        // The two antlers mirror each other in x offset and in y and z rotation, while their upper
        // tines sit at different z positions.
        head.addOrReplaceChild("antler_r",
                CubeListBuilder.create()
                        .texOffs(64, 40).addBox(-1.4F, -6.0F, -1.4F, 2.8F, 8.0F, 2.8F)
                        .texOffs(64, 40).addBox(-1.0F, -9.0F, -3.5F, 2.0F, 4.0F, 2.0F),
                PartPose.offsetAndRotation(-4.5F, -8.0F, 0.0F, -0.5F, -0.3F, -0.6F)
        );
        head.addOrReplaceChild("antler_l",
                CubeListBuilder.create()
                        .texOffs(64, 40).addBox(-1.4F, -6.0F, -1.4F, 2.8F, 8.0F, 2.8F)
                        .texOffs(64, 40).addBox(-1.0F, -9.0F, 1.5F, 2.0F, 4.0F, 2.0F),
                PartPose.offsetAndRotation(4.5F, -8.0F, 0.0F, -0.5F, 0.3F, 0.6F)
        );

        // The body pivots at the origin, and the second box forms a lower band. The decorations
        // below are its children, so the lean set in setupAnim carries them along.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 64).addBox(-8.0F, 0.0F, -5.0F, 16.0F, 15.0F, 10.0F, new CubeDeformation(0.0F))
                        .texOffs(0, 90).addBox(-7.0F, 14.0F, -4.0F, 14.0F, 4.0F, 8.0F),
                PartPose.ZERO
        );
        body.addOrReplaceChild("back_knot",
                CubeListBuilder.create().texOffs(56, 64).addBox(-4.0F, 1.0F, 3.5F, 8.0F, 9.0F, 6.0F),
                PartPose.rotation(0.15F, 0.0F, 0.0F)
        );
        body.addOrReplaceChild("sap_seam",
                CubeListBuilder.create().texOffs(112, 16).addBox(-0.8F, 2.0F, -5.4F, 1.6F, 10.0F, 1.0F),
                PartPose.ZERO
        );
        body.addOrReplaceChild("roots_front",
                CubeListBuilder.create().texOffs(80, 10).addBox(-6.0F, 12.0F, -5.6F, 12.0F, 6.0F, 2.0F),
                PartPose.ZERO
        );
        body.addOrReplaceChild("fungus_r",
                CubeListBuilder.create().texOffs(96, 14).addBox(-9.0F, 3.0F, -2.0F, 4.0F, 1.5F, 4.0F),
                PartPose.rotation(0.0F, 0.0F, 0.1F)
        );
        body.addOrReplaceChild("fungus_l",
                CubeListBuilder.create().texOffs(96, 14).addBox(5.0F, 6.5F, -1.0F, 4.0F, 1.5F, 4.0F),
                PartPose.rotation(0.0F, 0.0F, -0.1F)
        );

        // The pauldrons are children of the body, not of the arms, so they follow the body's lean
        // but not the arm swing.
        body.addOrReplaceChild("pauldron_r",
                CubeListBuilder.create().texOffs(40, 96).addBox(-4.0F, -2.0F, -4.5F, 7.0F, 4.0F, 9.0F),
                PartPose.offsetAndRotation(-8.5F, 1.0F, 0.0F, 0.0F, 0.0F, 0.25F)
        );
        body.addOrReplaceChild("pauldron_l",
                CubeListBuilder.create().texOffs(40, 96).addBox(-3.0F, -2.0F, -4.5F, 7.0F, 4.0F, 9.0F),
                PartPose.offsetAndRotation(8.5F, 1.0F, 0.0F, 0.0F, 0.0F, -0.25F)
        );

        // The right arm is larger than the left (9×20×9 against 6×17×7) and its pivot sits 1 unit
        // further out, so the figure is uneven. The small boxes lie at the lower end of each arm.
        root.addOrReplaceChild("right_arm",
                CubeListBuilder.create()
                        .texOffs(84, 78).addBox(-4.5F, -3.0F, -4.5F, 9.0F, 20.0F, 9.0F)
                        .texOffs(80, 40).addBox(-4.0F, 16.0F, -6.0F, 3.0F, 5.0F, 3.0F)
                        .texOffs(80, 40).addBox(0.0F, 16.5F, -6.0F, 3.0F, 6.0F, 3.0F)
                        .texOffs(80, 40).addBox(-1.5F, 16.0F, 2.5F, 3.0F, 5.0F, 3.0F),
                PartPose.offset(-9.5F, 1.0F, 0.0F)
        );
        root.addOrReplaceChild("left_arm",
                CubeListBuilder.create()
                        .texOffs(0, 104).mirror().addBox(-3.0F, -3.0F, -3.5F, 6.0F, 17.0F, 7.0F)
                        .texOffs(80, 40).addBox(-2.0F, 13.0F, -4.5F, 2.0F, 4.0F, 2.0F)
                        .texOffs(80, 40).addBox(0.5F, 13.0F, -4.5F, 2.0F, 4.0F, 2.0F),
                PartPose.offset(8.5F, 1.5F, 0.0F)
        );

        // Both legs pivot at y 11 and are 13 units long. Each carries two small boxes at its front
        // lower end.
        root.addOrReplaceChild("right_leg",
                CubeListBuilder.create()
                        .texOffs(72, 107).addBox(-4.0F, 0.0F, -4.0F, 8.0F, 13.0F, 8.0F)
                        .texOffs(96, 20).addBox(-4.5F, 10.0F, -5.5F, 3.0F, 3.0F, 3.0F)
                        .texOffs(96, 20).addBox(1.5F, 10.0F, -5.5F, 3.0F, 3.0F, 3.0F),
                PartPose.offset(-4.0F, 11.0F, 0.0F)
        );
        root.addOrReplaceChild("left_leg",
                CubeListBuilder.create()
                        .texOffs(72, 107).mirror().addBox(-4.0F, 0.0F, -4.0F, 8.0F, 13.0F, 8.0F)
                        .texOffs(96, 20).addBox(-4.5F, 10.0F, -5.5F, 3.0F, 3.0F, 3.0F)
                        .texOffs(96, 20).addBox(1.5F, 10.0F, -5.5F, 3.0F, 3.0F, 3.0F),
                PartPose.offset(4.0F, 11.0F, 0.0F)
        );

        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(
            T entity,
            float limbSwing,
            float limbSwingAmount,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        // The parent sets the walk swing, head look and other standard poses first. The
        // adjustments below rework its results, so they must stay after this call.
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Sets an absolute forward lean between 0.12 and 0.16 rad, replacing whatever body.xRot
        // the parent set.
        this.body.xRot = 0.14F + Mth.sin(ageInTicks * 0.05F) * 0.02F;
        // Keeps 45% of the parent's arm swing and adds a forward offset. For example, a parent
        // value of 0.8 becomes 0.8 × 0.45 + 0.15 = 0.51 rad.
        this.rightArm.xRot = this.rightArm.xRot * 0.45F + 0.15F;
        this.leftArm.xRot  = this.leftArm.xRot  * 0.45F + 0.10F;
        // Halves the stride the parent gave the legs.
        this.rightLeg.xRot *= 0.5F;
        this.leftLeg.xRot *= 0.5F;
        // Pins the head back to its layer offset of -1, whatever height the parent assigned.
        this.head.y = -1.0F;
    }
}
