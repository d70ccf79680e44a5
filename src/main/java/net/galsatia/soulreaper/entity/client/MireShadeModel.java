/*
 * Defines the mire shade's mesh and its idle animation on top of the vanilla humanoid model.
 * createBodyLayer replaces the standard humanoid parts with custom shapes, hangs decorative child
 * cubes off the head, body and limbs, and packs the result onto a 128 by 128 texture layout. The
 * renderer bakes that layer and hands the root to the constructor. The top-level parts keep the
 * humanoid names, so the inherited walk and look animation drives them, and setupAnim then
 * overrides body tilt and head height each frame.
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

/**
 * Crowned humanoid with shard armor and a flared robe. Uses the humanoid part names.
 */
public class MireShadeModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * The renderer bakes this location, so the layer definition must be registered under the same
     * id and layer name for baking to find it.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("soulreaper", "mire_shade"), "main");

    public MireShadeModel(final ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // createMesh builds every part HumanoidModel expects, including the hat, so parts not
        // replaced below still exist when the model is baked.
        final MeshDefinition mesh = HumanoidModel.createMesh(CubeDeformation.NONE, 0.0f);
        final PartDefinition root = mesh.getRoot();

        // Replaces the stock head with a 7x8x7 box. The pivot sits 1.5 units above the stock one
        // because model Y grows downward, and setupAnim restores head.y to this value every frame.
        final PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-3.5f, -7.5f, -3.5f, 7f, 8f, 7f, new CubeDeformation(0f)),
                PartPose.offset(0f, -1.5f, 0f));
        // Face shard and visor.
        head.addOrReplaceChild("face_shard",
                CubeListBuilder.create().texOffs(96, 0)
                        .addBox(-3.2f, -6.5f, -4.6f, 6.4f, 7f, 1.4f),
                PartPose.rotation(0.08f, 0f, 0f));
        // The visor's front face at z -4.9 stands 0.3 units ahead of the face shard's front at
        // -4.6, so the band shows across the shard.
        head.addOrReplaceChild("visor",
                CubeListBuilder.create().texOffs(112, 0)
                        .addBox(-3.4f, -4.6f, -4.9f, 6.8f, 1.4f, 0.8f),
                PartPose.ZERO);
        // Crown of small shards.
        head.addOrReplaceChild("crown_c",
                CubeListBuilder.create().texOffs(96, 10)
                        .addBox(-0.9f, -13f, -0.9f, 1.8f, 6f, 1.8f),
                PartPose.rotation(-0.15f, 0f, 0f));
        // The side spikes share the centre spike's texture patch at 96,10. Each is offset 2.5
        // units to one side and tilted 0.6 radians (about 34 degrees) around Z, the left one with
        // the opposite sign, so the pair mirrors.
        head.addOrReplaceChild("crown_r",
                CubeListBuilder.create().texOffs(96, 10)
                        .addBox(-0.8f, -11f, -0.8f, 1.6f, 4.5f, 1.6f),
                PartPose.offsetAndRotation(-2.5f, 0f, 0f, 0f, 0f, -0.6f));
        head.addOrReplaceChild("crown_l",
                CubeListBuilder.create().texOffs(96, 10)
                        .addBox(-0.8f, -11f, -0.8f, 1.6f, 4.5f, 1.6f),
                PartPose.offsetAndRotation(2.5f, 0f, 0f, 0f, 0f, 0.6f));

        // The torso is 9 wide by 15 tall, bigger than the stock 8 by 12. It and the limbs take the
        // lower half of the sheet, starting at v 64.
        final PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 64)
                        .addBox(-4.5f, 0f, -3f, 9f, 15f, 6f, new CubeDeformation(0f)),
                PartPose.ZERO);
        // Robe flare.
        body.addOrReplaceChild("robe_flare",
                CubeListBuilder.create().texOffs(40, 64)
                        .addBox(-6.5f, 11f, -4.5f, 13f, 8f, 9f, new CubeDeformation(0f)),
                PartPose.rotation(0.05f, 0f, 0f));
        // Chest, shoulder and spine shards, plus a glowing core.
        body.addOrReplaceChild("chest_shard",
                CubeListBuilder.create().texOffs(96, 20)
                        .addBox(-2f, 2f, -4.5f, 4f, 6f, 3f),
                PartPose.rotation(0.1f, 0f, 0f));
        // The shoulder shards hang off the body, not the arms, so they stay put when the arms
        // swing. Offsets of ±4.5 place them at the torso's outer edges, and their boxes are mirror
        // images around x 0.
        body.addOrReplaceChild("shard_shoulder_r",
                CubeListBuilder.create().texOffs(96, 20)
                        .addBox(-2f, -2f, -1.6f, 3.2f, 3.2f, 3.2f),
                PartPose.offsetAndRotation(-4.5f, 0.5f, 0f, 0f, 0f, 0.7f));
        body.addOrReplaceChild("shard_shoulder_l",
                CubeListBuilder.create().texOffs(96, 20)
                        .addBox(-1.2f, -2f, -1.6f, 3.2f, 3.2f, 3.2f),
                PartPose.offsetAndRotation(4.5f, 0.5f, 0f, 0f, 0f, -0.7f));
        body.addOrReplaceChild("spine_shard",
                CubeListBuilder.create().texOffs(112, 20)
                        .addBox(-1f, 1f, 3f, 2f, 9f, 2f),
                PartPose.rotation(0.2f, 0f, 0f));
        body.addOrReplaceChild("core_glow",
                CubeListBuilder.create().texOffs(112, 32)
                        .addBox(-1.4f, 4f, -3.6f, 2.8f, 3f, 1f),
                PartPose.ZERO);

        // Each arm is one shaft running from y -2 to 16, plus three 1.6-wide claw boxes starting
        // at y 15. The claws share the patch at 96,30 and reach 3 to 3.5 units past the shaft's
        // end.
        root.addOrReplaceChild("right_arm",
                CubeListBuilder.create().texOffs(0, 100)
                        .addBox(-1.8f, -2f, -1.8f, 3.6f, 18f, 3.6f)
                        .texOffs(96, 30).addBox(-2f, 15f, -2f, 1.6f, 4f, 1.6f)
                        .texOffs(96, 30).addBox(0.4f, 15f, -2f, 1.6f, 4.5f, 1.6f)
                        .texOffs(96, 30).addBox(-0.8f, 15f, 0.4f, 1.6f, 4f, 1.6f),
                PartPose.offset(-5.5f, 1f, 0f));
        // mirror flips the texture mapping of the boxes added after it, so the arm patch reads the
        // right way round on this side.
        root.addOrReplaceChild("left_arm",
                CubeListBuilder.create().texOffs(0, 100).mirror()
                        .addBox(-1.8f, -2f, -1.8f, 3.6f, 18f, 3.6f)
                        .texOffs(96, 30).addBox(-2f, 15f, -2f, 1.6f, 4f, 1.6f)
                        .texOffs(96, 30).addBox(0.4f, 15f, -2f, 1.6f, 4.5f, 1.6f)
                        .texOffs(96, 30).addBox(-0.8f, 15f, 0.4f, 1.6f, 4f, 1.6f),
                PartPose.offset(5.5f, 1f, 0f));

        // Each leg is an 8-unit thigh plus a narrower 5-unit shin starting at y 7. At rest, the
        // pivot at y 12 puts the top of the leg inside the robe flare, which spans y 11 to 19
        // below the body pivot.
        root.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(20, 100)
                        .addBox(-1.9f, 0f, -1.9f, 3.8f, 8f, 3.8f)
                        .texOffs(20, 100).addBox(-1.3f, 7f, -1.3f, 2.6f, 5f, 2.6f),
                PartPose.offset(-2f, 12f, 0f));
        root.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(20, 100).mirror()
                        .addBox(-1.9f, 0f, -1.9f, 3.8f, 8f, 3.8f)
                        .texOffs(20, 100).addBox(-1.3f, 7f, -1.3f, 2.6f, 5f, 2.6f),
                PartPose.offset(2f, 12f, 0f));

        // These dimensions must match the texture file, because every texOffs value above is laid
        // out on a 128 by 128 sheet.
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(final T livingEntity, final float limbSwing, final float limbSwingAmount,
                          final float ageInTicks, final float netHeadYaw, final float headPitch) {
        // super first poses the limbs for walking, looking and attacking. The lines after it
        // overwrite or add to those results, so they must stay after this call.
        super.setupAnim(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Heavy, lazy drift.
        final float drift = Mth.sin(ageInTicks * 0.1f) * 0.06f;
        // Assigning instead of adding discards any body tilt that super set, such as for
        // crouching, and keeps a forward lean between 0.06 and 0.18 radians.
        this.body.xRot = 0.12f + drift;
        this.body.zRot = drift * 0.5f;
        // The arms get drift with opposite signs on top of the swing super computed, so their sway
        // stays symmetric.
        this.rightArm.zRot += drift;
        this.leftArm.zRot -= drift;
        // super can move head.y, for example when crouching, so the raised pivot from
        // createBodyLayer is put back every frame.
        this.head.y = -1.5f;
    }
}
