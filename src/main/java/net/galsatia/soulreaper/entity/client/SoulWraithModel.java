/*
 * Builds and animates a floating wraith with a hood, two-jointed arms, a cloak with three hanging
 * shreds and a four-segment tail. createBodyLayer defines the part tree and the texture layout.
 * The constructor then pulls each named part out of the baked root, so the names in both methods
 * must match. Each frame, setupAnim resets every part to its baked pose. It then overwrites
 * rotations and the torso height with sine waves of the entity's age, and picks the arm pose by
 * whether the entity is aggressive.
 */
package net.galsatia.soulreaper.entity.client;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.galsatia.soulreaper.entity.custom.SoulWraithEntity;

public class SoulWraithModel<T extends SoulWraithEntity> extends HierarchicalModel<T> {

    /**
     * The renderer bakes the part tree from this key, so it must refer to the layer that
     * createBodyLayer builds.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("soulreaper", "soul_wraith"), "main");

    /**
     * Converts degrees to radians: head angles arrive in degrees, while ModelPart rotations are in
     * radians.
     */
    private static final float DEG = Mth.PI / 180f;

    private final ModelPart root;

    private final ModelPart torso;
    private final ModelPart hood;
    private final ModelPart face;

    private final ModelPart armL;
    private final ModelPart armR;
    private final ModelPart foreArmL;
    private final ModelPart foreArmR;

    private final ModelPart cloak;
    private final ModelPart shredL;
    private final ModelPart shredC;
    private final ModelPart shredR;

    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart tailTip;

    /**
     * Every part hangs below the torso, the only direct child of root. getChild throws on a name
     * the layer does not define, so renaming a part here means renaming it in createBodyLayer too.
     */
    public SoulWraithModel(ModelPart root) {
        // Uses a translucent entity render type, so alpha in the texture shows through.
        super(RenderType::entityTranslucent);
        this.root = root;
        this.torso = root.getChild("torso");
        this.hood = torso.getChild("hood");
        this.face = hood.getChild("face");
        this.armR = torso.getChild("armR");
        this.foreArmR = armR.getChild("foreArmR");
        this.armL = torso.getChild("armL");
        this.foreArmL = armL.getChild("foreArmL");
        this.cloak = torso.getChild("cloak");
        this.shredL = cloak.getChild("shredL");
        this.shredC = cloak.getChild("shredC");
        this.shredR = cloak.getChild("shredR");
        this.tail1 = torso.getChild("tail1");
        this.tail2 = tail1.getChild("tail2");
        this.tail3 = tail2.getChild("tail3");
        this.tailTip = tail3.getChild("tailTip");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation d = new CubeDeformation(0);

        // The torso pivots at y 8 and leans forward 0.15 rad. setupAnim never assigns torso.xRot,
        // so this lean survives each reset.
        PartDefinition torso = root.addOrReplaceChild("torso",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-5, -10, -3, 10, 10, 6, d)
                        .texOffs(24, 44).addBox(-2, -7, -3.5f, 4, 4, 4, d),
                PartPose.offsetAndRotation(0, 8, 0, 0.15f, 0, 0));

        PartDefinition hood = torso.addOrReplaceChild("hood",
                CubeListBuilder.create()
                        .texOffs(0, 20).addBox(-5.5f, -9, -6, 11, 9, 11, d)
                        .texOffs(48, 20).addBox(-6, -3, -6.5f, 12, 3, 3, d),
                PartPose.offset(0, -9, 1));

        hood.addOrReplaceChild("face",
                CubeListBuilder.create().texOffs(0, 44).addBox(-4, -6.5f, -0.5f, 8, 7, 1, d),
                PartPose.offset(0, 0, -5.5f));

        PartDefinition armR = torso.addOrReplaceChild("armR",
                CubeListBuilder.create()
                        .texOffs(44, 44).addBox(-3, -2, -3, 5, 4, 6, d)
                        .texOffs(0, 56).addBox(-3, 1, -2, 4, 8, 4, d),
                PartPose.offset(-5, -8, 0));
        armR.addOrReplaceChild("foreArmR",
                CubeListBuilder.create()
                        .texOffs(20, 56).addBox(-2.5f, 0, -1.5f, 3, 9, 3, d)
                        .texOffs(36, 56).addBox(-2.5f, 8, -3, 2, 4, 5, d),
                PartPose.offset(-0.5f, 8.5f, 0));

        // mirror() flips the texture on the boxes added after it, so the left arm reuses the right
        // arm's texture regions.
        PartDefinition armL = torso.addOrReplaceChild("armL",
                CubeListBuilder.create()
                        .mirror().texOffs(44, 44).addBox(-2, -2, -3, 5, 4, 6, d)
                        .texOffs(0, 56).addBox(-1, 1, -2, 4, 8, 4, d),
                PartPose.offset(5, -8, 0));
        armL.addOrReplaceChild("foreArmL",
                CubeListBuilder.create()
                        .mirror().texOffs(20, 56).addBox(-0.5f, 0, -1.5f, 3, 9, 3, d)
                        .texOffs(36, 56).addBox(0.5f, 8, -3, 2, 4, 5, d),
                PartPose.offset(0.5f, 8.5f, 0));

        // The cloak's baked 0.12 rad tilt equals the centre of the swing that setupAnim gives it.
        PartDefinition cloak = torso.addOrReplaceChild("cloak",
                CubeListBuilder.create().texOffs(0, 88).addBox(-7, 0, 0, 14, 20, 1, d),
                PartPose.offsetAndRotation(0, -9, 3, 0.12f, 0, 0));

        // The shreds sit at y 19, one unit above the bottom of the 20-unit cloak, so they overlap
        // the hem as they swing.
        cloak.addOrReplaceChild("shredL",
                CubeListBuilder.create().texOffs(32, 88).addBox(-1.5f, 0, -0.5f, 3, 8, 1, d),
                PartPose.offset(-5, 19, 0));
        cloak.addOrReplaceChild("shredC",
                CubeListBuilder.create().texOffs(42, 88).addBox(-2, 0, -0.5f, 4, 11, 1, d),
                PartPose.offset(0, 19, 0));
        cloak.addOrReplaceChild("shredR",
                CubeListBuilder.create().texOffs(54, 88).addBox(-1.5f, 0, -0.5f, 3, 8, 1, d),
                PartPose.offset(5, 19, 0));

        // Each tail segment is attached 5 units down its parent while its box is 6 units tall.
        // Neighbouring segments therefore overlap by 1 and stay joined when bent.
        PartDefinition tail1 = torso.addOrReplaceChild("tail1",
                CubeListBuilder.create().texOffs(0, 72).addBox(-4, 0, -2.5f, 8, 6, 5, d),
                PartPose.offset(0, 0, 0));
        PartDefinition tail2 = tail1.addOrReplaceChild("tail2",
                CubeListBuilder.create().texOffs(28, 72).addBox(-3, 0, -2, 6, 6, 4, d),
                PartPose.offset(0, 5, 0));
        PartDefinition tail3 = tail2.addOrReplaceChild("tail3",
                CubeListBuilder.create().texOffs(50, 72).addBox(-2, 0, -1.5f, 4, 6, 3, d),
                PartPose.offset(0, 5, 0));
        tail3.addOrReplaceChild("tailTip",
                CubeListBuilder.create().texOffs(66, 72).addBox(-1, 0, -1, 2, 7, 2, d),
                PartPose.offset(0, 5, 0));

        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        // Restores the baked pose first, so the torso lean and every field not assigned below
        // start from the layer defaults each frame instead of carrying over.
        this.root().getAllParts().forEach(ModelPart::resetPose);
        float t = ageInTicks;
        final boolean aggr = entity.isAggressive();

        // Bobs by up to 1.6 units around the baked y of 8, with a period of about 78.5 ticks (2π /
        // 0.08).
        torso.y = 8.0f + Mth.sin(t * 0.08f) * 1.6f;
        torso.zRot = Mth.sin(t * 0.05f) * 0.03f;

        // The hood follows 60% of the look yaw and 40% of the pitch. For example, a 30° yaw gives
        // 30 × DEG × 0.6 ≈ 0.31 rad.
        hood.yRot = netHeadYaw * DEG * 0.6f;
        hood.xRot = headPitch * DEG * 0.4f;
        face.zRot = Mth.sin(t * 0.09f) * 0.05f;

        // Shared arm sway within ±0.12 rad, applied to the two arms with opposite signs so they
        // counter-swing. At age 0 the sway is 0.12, so the idle arms sit at 0.27 and 0.03 rad.
        float sway = Mth.cos(t * 0.09f) * 0.12f;

        // Aggressive arms are raised forward to -1.35 rad (about 77°) with bent forearms and still
        // sway. Idle arms hang slightly forward and also drift sideways by half the sway.
        if (aggr) {
            armR.xRot = -1.35f + sway;
            armL.xRot = -1.35f - sway;
            foreArmR.xRot = -0.55f;
            foreArmL.xRot = -0.55f;
            armR.zRot = 0.25f;
            armL.zRot = -0.25f;
        } else {
            armR.xRot = 0.15f + sway;
            armL.xRot = 0.15f - sway;
            armR.zRot = 0.22f + sway * 0.5f;
            armL.zRot = -0.22f - sway * 0.5f;
            foreArmR.xRot = 0.2f + Mth.cos(t * 0.07f) * 0.10f;
            foreArmL.xRot = 0.2f - Mth.cos(t * 0.07f) * 0.10f;
        }

        cloak.xRot = 0.12f + Mth.sin(t * 0.06f) * 0.10f;
        shredC.xRot = Mth.sin(t * 0.1f) * 0.35f;
        // The side shreds run 0.7 rad of phase ahead of and behind the centre shred, so the three
        // ripple instead of moving together. Their sideways swings are mirrored.
        shredL.xRot = Mth.sin(t * 0.1f + 0.7f) * 0.4f;
        shredL.zRot = Mth.sin(t * 0.08f) * 0.15f;
        shredR.xRot = Mth.sin(t * 0.1f - 0.7f) * 0.4f;
        shredR.zRot = -Mth.sin(t * 0.08f) * 0.15f;

        // Tail rotations compound down the chain. Each segment lags its parent by 0.5 rad of phase
        // and swings wider (0.10, 0.16, 0.24, 0.32 rad), so a wave travels toward the tip.
        tail1.zRot = Mth.sin(t * 0.09f) * 0.10f;
        tail1.xRot = Mth.sin(t * 0.07f) * 0.06f;
        tail2.zRot = Mth.sin(t * 0.09f - 0.5f) * 0.16f;
        tail3.zRot = Mth.sin(t * 0.09f - 1.0f) * 0.24f;
        tailTip.zRot = Mth.sin(t * 0.09f - 1.5f) * 0.32f;
        tailTip.xRot = Mth.cos(t * 0.11f) * 0.20f;
    }

    @Override
    public ModelPart root() {
        return root;
    }
}
