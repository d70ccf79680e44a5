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
 * Hooded grave warden in heavy plate with a stone collar and a tattered tabard. Uses the humanoid
 * part names, so the held greatsword follows the right arm.
 */
public class GravekeeperModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * Key under which the gravekeeper's layer is registered and baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("soulreaper", "gravekeeper"), "main");

    /**
     * The root must carry every humanoid part name, since the parent constructor looks each one
     * up.
     */
    public GravekeeperModel(final ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the vanilla humanoid mesh; the parts below replace the vanilla ones of the
        // same name and keep "hat" as it is.
        final MeshDefinition mesh = HumanoidModel.createMesh(CubeDeformation.NONE, 0.0f);
        final PartDefinition root = mesh.getRoot();

        // Deep hood over the head; the face sits in its shadow.
        final PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-4f, -8f, -4f, 8f, 8f, 8f, new CubeDeformation(0f)),
                PartPose.ZERO);
        // The hood is a child of the head, so it turns with it; at 9 by 9 by 9.6 it clears the
        // 8-unit head by half a unit at the sides and 0.8 front and back.
        head.addOrReplaceChild("hood",
                CubeListBuilder.create().texOffs(32, 0)
                        .addBox(-4.5f, -8.7f, -4.8f, 9f, 9f, 9.6f),
                PartPose.ZERO);
        // The tip pivots at z = 4.2, just inside the hood's back face at 4.8, and is tilted 0.5
        // rad about x.
        head.addOrReplaceChild("hood_tip",
                CubeListBuilder.create().texOffs(70, 0)
                        .addBox(-1.5f, -2f, 0f, 3f, 3f, 4f),
                PartPose.offsetAndRotation(0f, -7.5f, 4.2f, -0.5f, 0f, 0f));

        // Breastplate with a stone collar and a tabard hanging to the knees.
        final PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(16, 16)
                        .addBox(-4.5f, 0f, -2.5f, 9f, 12f, 5f, new CubeDeformation(0f)),
                PartPose.ZERO);
        // At 10 wide the collar sticks out half a unit past the 9-wide breastplate and rises one
        // unit above the shoulders.
        body.addOrReplaceChild("collar",
                CubeListBuilder.create().texOffs(64, 16)
                        .addBox(-5f, -1f, -3f, 10f, 3f, 6f),
                PartPose.ZERO);
        // Hung from y = 11, the tabard covers y 11 to 20; its depth, from -3.1 to -2.1, straddles
        // the breastplate's front face at -2.5.
        body.addOrReplaceChild("tabard",
                CubeListBuilder.create().texOffs(64, 26)
                        .addBox(-3.5f, 0f, -0.5f, 7f, 9f, 1f),
                PartPose.offset(0f, 11f, -2.6f));

        // Arms carry round pauldrons; the right hand holds the greatsword through the item layer.
        root.addOrReplaceChild("right_arm",
                CubeListBuilder.create().texOffs(40, 16)
                        .addBox(-3f, -2f, -2f, 4f, 12f, 4f)
                        .texOffs(88, 0).addBox(-4f, -3f, -3f, 5f, 4f, 6f),
                PartPose.offset(-5.5f, 2f, 0f));
        // mirror() stays set for the rest of this builder, so the pauldron is flipped along with
        // the arm.
        root.addOrReplaceChild("left_arm",
                CubeListBuilder.create().texOffs(40, 16).mirror()
                        .addBox(-1f, -2f, -2f, 4f, 12f, 4f)
                        .texOffs(88, 0).addBox(-1f, -3f, -3f, 5f, 4f, 6f),
                PartPose.offset(5.5f, 2f, 0f));

        // Greaves on both legs, ending on the ground at y=24.
        root.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(0, 16)
                        .addBox(-2f, 0f, -2f, 4f, 12f, 4f)
                        .texOffs(88, 10).addBox(-2.3f, 6f, -2.4f, 4.6f, 4f, 4.8f),
                PartPose.offset(-2f, 12f, 0f));
        root.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(0, 16).mirror()
                        .addBox(-2f, 0f, -2f, 4f, 12f, 4f)
                        .texOffs(88, 10).addBox(-2.3f, 6f, -2.4f, 4.6f, 4f, 4.8f),
                PartPose.offset(2f, 12f, 0f));

        // Offsets up to 88 need a 128-wide texture.
        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(final T livingEntity, final float limbSwing, final float limbSwingAmount,
                          final float ageInTicks, final float netHeadYaw, final float headPitch) {
        // Runs first, so the scaling and overrides below act on the pose the parent has just set.
        super.setupAnim(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // A slow, heavy gait: the walk swing is halved and the torso stoops a little forward.
        this.rightLeg.xRot *= 0.6f;
        this.leftLeg.xRot *= 0.6f;
        // Set outright rather than added, so this lean replaces any body tilt the parent pose set.
        this.body.xRot = 0.08f;
        // The sword arm rests forward; breathing lifts both arms slightly.
        final float breath = Mth.sin(ageInTicks * 0.08f) * 0.04f;
        // The parent's swing is halved and offset: a resting arm sits at -0.25 rad, moved up to
        // 0.04 either way by the breath.
        this.rightArm.xRot = this.rightArm.xRot * 0.5f - 0.25f + breath;
        // Takes the breath with the opposite sign, so this ranges from -0.12 to -0.04 rad.
        this.leftArm.zRot = -0.08f - breath;
    }
}
