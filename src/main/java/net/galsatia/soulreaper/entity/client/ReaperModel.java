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

/**
 * Hooded, robed figure with bony arms whose robe trails off below the knees; it floats, so the
 * legs hang instead of walking. Uses the humanoid part names.
 */
public class ReaperModel<T extends LivingEntity> extends HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("soulreaper", "reaper"), "main");

    /**
     * The root must carry every humanoid part name, since the parent constructor looks each one
     * up.
     */
    public ReaperModel(final ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        final MeshDefinition mesh = HumanoidModel.createMesh(CubeDeformation.NONE, 0.0f);
        final PartDefinition root = mesh.getRoot();

        // Skull inside a pointed hood.
        final PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-3.5f, -7.5f, -3.5f, 7f, 7.5f, 7f, new CubeDeformation(0f)),
                PartPose.ZERO);
        // The hood, 9 by 10 by 9 from y = -9 to 1, encloses the 7-unit skull; the second box forms
        // the point, from y = -11 to -8, set toward the back.
        head.addOrReplaceChild("hood",
                CubeListBuilder.create().texOffs(28, 0)
                        .addBox(-4.5f, -9f, -4.5f, 9f, 10f, 9f)
                        .texOffs(64, 0).addBox(-2f, -11f, -1f, 4f, 3f, 5f),
                PartPose.ZERO);

        // Robe: the torso plus a wide skirt that flares out below the waist.
        final PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 20)
                        .addBox(-4.5f, 0f, -2.5f, 9f, 12f, 5f, new CubeDeformation(0f)),
                PartPose.ZERO);
        // Hung from the waist at y = 11, the skirt spans y 11 to 23 and tilts 0.06 rad about x; at
        // 11 by 7 it is wider and deeper than the 9 by 5 torso.
        body.addOrReplaceChild("robe",
                CubeListBuilder.create().texOffs(28, 20)
                        .addBox(-5.5f, 0f, -3.5f, 11f, 12f, 7f),
                PartPose.offsetAndRotation(0f, 11f, 0f, 0.06f, 0f, 0f));
        // The tail starts at y = 22.5 and runs 5 units down, to 27.5.
        body.addOrReplaceChild("robe_tail",
                CubeListBuilder.create().texOffs(64, 20)
                        .addBox(-4f, 0f, -2.5f, 8f, 5f, 5f),
                PartPose.offsetAndRotation(0f, 22.5f, 0.5f, 0.12f, 0f, 0f));

        // Long, thin arms with wide sleeves at the shoulder.
        root.addOrReplaceChild("right_arm",
                CubeListBuilder.create().texOffs(0, 40)
                        .addBox(-2f, -2f, -1.5f, 3f, 15f, 3f)
                        .texOffs(16, 40).addBox(-3f, -2.5f, -2.5f, 5f, 7f, 5f),
                PartPose.offset(-5.5f, 2f, 0f));
        // The arms span y 0 to 15 from the shoulder pivot at 2, longer than the 11-unit legs.
        root.addOrReplaceChild("left_arm",
                CubeListBuilder.create().texOffs(0, 40).mirror()
                        .addBox(-1f, -2f, -1.5f, 3f, 15f, 3f)
                        .texOffs(16, 40).addBox(-2f, -2.5f, -2.5f, 5f, 7f, 5f),
                PartPose.offset(5.5f, 2f, 0f));

        // Legs stay inside the robe; they are thin so they never poke through the skirt.
        root.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(40, 40)
                        .addBox(-1.5f, 0f, -1.5f, 3f, 11f, 3f),
                PartPose.offset(-2f, 12f, 0f));
        root.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(40, 40).mirror()
                        .addBox(-1.5f, 0f, -1.5f, 3f, 11f, 3f),
                PartPose.offset(2f, 12f, 0f));

        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(final T livingEntity, final float limbSwing, final float limbSwingAmount,
                          final float ageInTicks, final float netHeadYaw, final float headPitch) {
        // Runs first; everything set below is absolute, so the parent's walk swing on legs and
        // arms is discarded while its head turn stays.
        super.setupAnim(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // It floats: the legs hang slightly back and sway together instead of walking.
        final float sway = Mth.sin(ageInTicks * 0.06f) * 0.08f;
        this.rightLeg.xRot = 0.2f + sway;
        // Same value as the right leg, so the legs move as one instead of alternating.
        this.leftLeg.xRot = 0.2f + sway;
        // Arms reach forward and apart, drifting with the same slow rhythm.
        this.rightArm.xRot = -0.35f + sway;
        // The sign is flipped from the right arm, so the arms drift in opposite directions, each
        // between -0.43 and -0.27 rad.
        this.leftArm.xRot = -0.35f - sway;
        // Both arms angle 0.12 rad outward, mirrored by sign.
        this.rightArm.zRot = 0.12f;
        this.leftArm.zRot = -0.12f;
    }
}
