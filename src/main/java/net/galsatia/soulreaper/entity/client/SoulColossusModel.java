/*
 * Builds the baked mesh for a large hierarchical mob model and animates it every frame.
 * createBodyLayer defines a part tree rooted at torso, with head, monolith, arms and legs as its
 * children and further parts nested below them, all on a 128 by 128 texture. The constructor then
 * looks up, by name, the parts that setupAnim moves. setupAnim first resets every part to its
 * baked pose, then turns the head to the look angles, adds idle motion from ageInTicks and swings
 * the limbs from walk speed. Parts without a field, such as horns, plates, spikes, banner and
 * lower chain links, move only with their parents.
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.galsatia.soulreaper.entity.custom.SoulColossusEntity;

public class SoulColossusModel<T extends SoulColossusEntity> extends HierarchicalModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("soulreaper", "soul_colossus"), "main");

    /**
     * Converts degrees to radians, since the look angles arrive in degrees but ModelPart rotations
     * are in radians; 90 becomes about 1.571.
     */
    private static final float DEG = ((float) Math.PI) / 180F;

    /**
     * Only parts animated in setupAnim are kept as fields; chainTop is reached through armL and
     * runeRing through head, matching the nesting in createBodyLayer.
     */
    private final ModelPart root;
    private final ModelPart torso;
    private final ModelPart head;
    private final ModelPart runeRing;
    private final ModelPart monolith;
    private final ModelPart chainTop;
    private final ModelPart armL;
    private final ModelPart armR;
    private final ModelPart legL;
    private final ModelPart legR;

    public SoulColossusModel(ModelPart root) {
        this.root = root;
        // Each name and parent used here must match the tree built in createBodyLayer, because a
        // part looked up under the wrong parent is not found.
        this.torso = root.getChild("torso");
        this.head = torso.getChild("head");
        this.runeRing = head.getChild("runeRing");
        this.monolith = torso.getChild("monolith");
        this.armL = torso.getChild("armL");
        this.armR = torso.getChild("armR");
        this.chainTop = armL.getChild("chainTop");
        this.legL = torso.getChild("legL");
        this.legR = torso.getChild("legR");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Zero deformation keeps every box at exactly its listed size.
        final CubeDeformation NO_DEF = new CubeDeformation(0.0F);

        // Torso boxes stack upward from a pivot 4 above the root; setupAnim later bobs this y
        // around -4.
        PartDefinition torso = root.addOrReplaceChild(
                "torso",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-11.0F, -14.0F, -9.0F, 22.0F, 15.0F, 18.0F, NO_DEF)
                        .texOffs(0, 0).addBox(-12.0F, -27.0F, -10.0F, 24.0F, 13.0F, 20.0F, NO_DEF)
                        .texOffs(0, 0).addBox(-12.0F, -40.0F, -9.0F, 7.0F, 15.0F, 18.0F, NO_DEF)
                        .texOffs(0, 0).addBox(5.0F, -40.0F, -9.0F, 7.0F, 15.0F, 18.0F, NO_DEF)
                        .texOffs(0, 0).addBox(-12.0F, -46.0F, -9.0F, 24.0F, 7.0F, 18.0F, NO_DEF)
                        .texOffs(0, 48).addBox(-6.5F, -37.0F, -11.0F, 13.0F, 14.0F, 8.0F, NO_DEF)
                        .texOffs(0, 48).addBox(-12.5F, -33.0F, -9.5F, 6.0F, 1.5F, 1.0F, NO_DEF)
                        .texOffs(0, 48).addBox(6.5F, -30.0F, -9.5F, 6.0F, 1.5F, 1.0F, NO_DEF)
                        .texOffs(0, 48).addBox(-1.0F, -24.0F, -10.5F, 2.0F, 8.0F, 1.0F, NO_DEF),
                PartPose.offset(0.0F, -4.0F, 0.0F)
        );

        // The head pivot sits at the top of the torso stack (y -46). Its baked 0.08 roll survives
        // animation because setupAnim sets only its x and y rotation.
        PartDefinition head = torso.addOrReplaceChild(
                "head",
                CubeListBuilder.create()
                        .texOffs(52, 66).addBox(-8.0F, -16.0F, -8.0F, 16.0F, 4.0F, 16.0F, NO_DEF)
                        .texOffs(52, 66).addBox(-8.0F, -14.0F, 3.0F, 16.0F, 14.0F, 5.0F, NO_DEF)
                        .texOffs(52, 66).addBox(-8.0F, -14.0F, -8.0F, 4.0F, 14.0F, 16.0F, NO_DEF)
                        .texOffs(52, 66).addBox(4.0F, -14.0F, -8.0F, 4.0F, 14.0F, 16.0F, NO_DEF)
                        .texOffs(0, 96).addBox(-8.5F, -18.5F, -3.0F, 17.0F, 3.0F, 6.0F, NO_DEF)
                        .texOffs(0, 48).addBox(-4.0F, -12.5F, -6.0F, 8.0F, 11.0F, 8.0F, NO_DEF),
                PartPose.offsetAndRotation(0.0F, -46.0F, 1.0F, 0.0F, 0.0F, 0.08F)
        );

        head.addOrReplaceChild(
                "hornR",
                CubeListBuilder.create()
                        .texOffs(0, 96).addBox(-3.0F, -15.0F, -2.0F, 3.5F, 16.0F, 3.5F, NO_DEF),
                PartPose.offsetAndRotation(-7.0F, -14.0F, 0.0F, -0.18F, 0.0F, 0.55F)
        );

        // mirror() flips the texture mapping of the boxes that follow, so left parts reuse the
        // same texture areas as the right side. This horn is also shorter than hornR, 5 tall
        // against 16.
        head.addOrReplaceChild(
                "hornL",
                CubeListBuilder.create().mirror()
                        .texOffs(0, 96).addBox(0.0F, -4.0F, -2.0F, 3.5F, 5.0F, 3.5F, NO_DEF),
                PartPose.offsetAndRotation(7.0F, -14.0F, 0.0F, 0.0F, 0.0F, -0.40F)
        );

        // This is an empty pivot with no boxes that only carries the rune children, so rotating it
        // in setupAnim spins all eight runes together.
        PartDefinition runeRing = head.addOrReplaceChild(
                "runeRing",
                CubeListBuilder.create(),
                PartPose.offset(0.0F, -7.0F, 0.0F)
        );

        // Places eight runes 45 degrees apart on a circle of radius 15 around the ring pivot. For
        // i = 2, a = π/2, which gives offset (0, 0, 15) and a yaw of -π/2, so each rune turns with
        // its place on the circle.
        for (int i = 0; i < 8; i++) {
            double a = (i / 8.0) * Math.PI * 2.0;
            runeRing.addOrReplaceChild(
                    "rune" + i,
                    CubeListBuilder.create()
                            .texOffs(0, 48).addBox(-2.0F, -3.0F, -1.0F, 4.0F, 6.0F, 2.0F, NO_DEF),
                    PartPose.offsetAndRotation(
                            (float) (Math.cos(a) * 15.0),
                            0.0F,
                            (float) (Math.sin(a) * 15.0),
                            0.0F,
                            (float) (-a),
                            0.0F
                    )
            );
        }

        PartDefinition monolith = torso.addOrReplaceChild(
                "monolith",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-5.0F, -44.0F, 0.0F, 10.0F, 46.0F, 7.0F, NO_DEF)
                        .texOffs(0, 0).addBox(-6.0F, -46.0F, -1.0F, 12.0F, 6.0F, 9.0F, NO_DEF)
                        .texOffs(0, 48).addBox(-2.0F, -40.0F, 7.2F, 4.0F, 26.0F, 0.6F, NO_DEF)
                        .texOffs(0, 48).addBox(-4.0F, -30.0F, 7.2F, 8.0F, 1.5F, 0.6F, NO_DEF)
                        .texOffs(0, 48).addBox(-4.0F, -22.0F, 7.2F, 8.0F, 1.5F, 0.6F, NO_DEF),
                PartPose.offsetAndRotation(0.0F, -20.0F, 9.0F, -0.28F, 0.0F, 0.0F)
        );

        PartDefinition banner = monolith.addOrReplaceChild(
                "banner",
                CubeListBuilder.create()
                        .texOffs(52, 66).addBox(-6.0F, 0.0F, 0.0F, 12.0F, 14.0F, 1.0F, NO_DEF),
                PartPose.offset(-8.0F, -38.0F, 3.5F)
        );

        // banner2 hangs 13 below the banner pivot while the banner is 14 tall, so the two overlap
        // by 1; both follow the monolith.
        banner.addOrReplaceChild(
                "banner2",
                CubeListBuilder.create()
                        .texOffs(52, 66).addBox(-5.0F, 0.0F, 0.0F, 10.0F, 14.0F, 1.0F, NO_DEF),
                PartPose.offset(0.0F, 13.0F, 0.0F)
        );

        // Four spikes run down the back at y -40, -32, -24 and -16, each 8.5 behind the pivot and
        // tilted 0.60 radians about x.
        for (int i = 0; i < 4; i++) {
            torso.addOrReplaceChild(
                    "spike" + i,
                    CubeListBuilder.create()
                            .texOffs(0, 96).addBox(-2.5F, -4.0F, 0.0F, 5.0F, 8.0F, 4.0F, NO_DEF),
                    PartPose.offsetAndRotation(0.0F, -40.0F + (i * 8.0F), 8.5F, 0.60F, 0.0F, 0.0F)
            );
        }

        torso.addOrReplaceChild(
                "plateA",
                CubeListBuilder.create()
                        .texOffs(0, 78).addBox(-20.0F, -8.0F, -12.0F, 20.0F, 8.0F, 24.0F, NO_DEF),
                PartPose.offsetAndRotation(-10.0F, -47.0F, 0.0F, 0.0F, 0.0F, -0.16F)
        );

        torso.addOrReplaceChild(
                "plateB",
                CubeListBuilder.create()
                        .texOffs(0, 78).addBox(-17.0F, -6.0F, -10.0F, 16.0F, 6.0F, 20.0F, NO_DEF),
                PartPose.offsetAndRotation(-10.0F, -37.0F, 0.0F, 0.0F, 0.0F, -0.05F)
        );

        torso.addOrReplaceChild(
                "pauldronL",
                CubeListBuilder.create().mirror()
                        .texOffs(66, 42).addBox(0.0F, -5.0F, -8.0F, 12.0F, 8.0F, 16.0F, NO_DEF),
                PartPose.offset(11.0F, -43.0F, 0.0F)
        );

        // armR has no mirror and is far larger than armL; its pivot is 20 to the left of the torso
        // center.
        torso.addOrReplaceChild(
                "armR",
                CubeListBuilder.create()
                        .texOffs(72, 0).addBox(-8.0F, -4.0F, -8.0F, 16.0F, 24.0F, 16.0F, NO_DEF)
                        .texOffs(72, 0).addBox(-9.0F, 16.0F, -9.0F, 18.0F, 16.0F, 18.0F, NO_DEF)
                        .texOffs(72, 0).addBox(-12.0F, 30.0F, -12.0F, 24.0F, 18.0F, 24.0F, NO_DEF)
                        .texOffs(0, 48).addBox(-12.5F, 34.0F, -6.0F, 25.0F, 1.5F, 1.0F, NO_DEF)
                        .texOffs(0, 48).addBox(-6.0F, 30.5F, -12.5F, 12.0F, 1.5F, 1.0F, NO_DEF),
                PartPose.offset(-20.0F, -42.0F, 0.0F)
        );

        PartDefinition armL = torso.addOrReplaceChild(
                "armL",
                CubeListBuilder.create().mirror()
                        .texOffs(72, 0).addBox(-5.0F, -4.0F, -5.0F, 11.0F, 15.0F, 11.0F, NO_DEF)
                        .texOffs(0, 96).addBox(-4.0F, 9.0F, -4.0F, 9.0F, 4.0F, 9.0F, NO_DEF),
                PartPose.offsetAndRotation(16.0F, -41.0F, 0.0F, 0.0F, 0.0F, 0.12F)
        );

        // A chain of three links, each 5 tall and pivoted 4.5 below the one above, so adjacent
        // links overlap by 0.5 with no gap. Only chainTop is animated; c2, c3 and the shackle
        // swing rigidly with it.
        PartDefinition chainTop = armL.addOrReplaceChild(
                "chainTop",
                CubeListBuilder.create()
                        .texOffs(0, 96).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 5.0F, 3.0F, NO_DEF),
                PartPose.offset(0.0F, 12.0F, 0.0F)
        );

        PartDefinition c2 = chainTop.addOrReplaceChild(
                "c2",
                CubeListBuilder.create()
                        .texOffs(0, 96).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 5.0F, 3.0F, NO_DEF),
                PartPose.offset(0.0F, 4.5F, 0.0F)
        );

        PartDefinition c3 = c2.addOrReplaceChild(
                "c3",
                CubeListBuilder.create()
                        .texOffs(0, 96).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 5.0F, 3.0F, NO_DEF),
                PartPose.offset(0.0F, 4.5F, 0.0F)
        );

        c3.addOrReplaceChild(
                "shackle",
                CubeListBuilder.create()
                        .texOffs(0, 96).addBox(-3.0F, 4.0F, -3.0F, 6.0F, 4.0F, 6.0F, NO_DEF),
                PartPose.offset(0.0F, 4.5F, 0.0F)
        );

        torso.addOrReplaceChild(
                "legR",
                CubeListBuilder.create()
                        .texOffs(0, 66).addBox(-7.0F, 0.0F, -7.0F, 14.0F, 26.0F, 14.0F, NO_DEF)
                        .texOffs(0, 66).addBox(-9.0F, 24.0F, -11.0F, 8.0F, 7.0F, 21.0F, NO_DEF)
                        .texOffs(0, 66).addBox(1.0F, 24.0F, -11.0F, 8.0F, 7.0F, 21.0F, NO_DEF),
                PartPose.offset(-6.0F, 0.0F, 0.0F)
        );

        torso.addOrReplaceChild(
                "legL",
                CubeListBuilder.create().mirror()
                        .texOffs(0, 66).addBox(-5.0F, 0.0F, -5.0F, 10.0F, 22.0F, 10.0F, NO_DEF)
                        .texOffs(0, 66).addBox(-6.0F, 20.0F, -8.0F, 12.0F, 6.0F, 15.0F, NO_DEF)
                        .texOffs(0, 48).addBox(-5.5F, 9.0F, -5.5F, 11.0F, 1.5F, 1.0F, NO_DEF),
                PartPose.offsetAndRotation(6.0F, 4.0F, 0.0F, 0.0F, 0.0F, 0.10F)
        );

        // The texture size must match the image that the texOffs values index into, here 128 by
        // 128.
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Restores every part's baked pose first, so any axis this method does not assign, such as
        // head zRot, starts each frame from the values set in createBodyLayer.
        this.root().getAllParts().forEach(ModelPart::resetPose);

        float t = ageInTicks;

        head.yRot = netHeadYaw * DEG;
        head.xRot = headPitch * DEG;

        // yRot grows with age and never wraps; at 0.035 radians per tick, a full turn takes about
        // 180 ticks.
        runeRing.yRot = t * 0.035F;
        // The ring's tilt oscillates between 0.13 and 0.37 radians.
        runeRing.xRot = 0.25F + Mth.sin(t * 0.05F) * 0.12F;

        // breathe ranges over ±0.04, so torso pitch varies from 0.01 to 0.09. torso.y moves
        // between -4.8 and -3.2 around its baked offset, at the same 0.06 rate but a quarter cycle
        // apart from breathe.
        float breathe = Mth.cos(t * 0.06F) * 0.04F;
        torso.xRot = 0.05F + breathe;
        torso.yRot = Mth.sin(t * 0.03F) * 0.05F;
        torso.y = -4.0F + Mth.sin(t * 0.06F) * 0.8F;

        monolith.zRot = Mth.sin(t * 0.045F) * 0.05F;
        // Pitch stays centered on the baked -0.28, so the lean from createBodyLayer is kept while
        // the monolith sways by ±0.04.
        monolith.xRot = -0.28F + Mth.cos(t * 0.06F) * 0.04F;

        chainTop.zRot = Mth.sin(t * 0.12F) * 0.35F;
        chainTop.xRot = 0.20F + Mth.cos(t * 0.10F) * 0.20F;

        // walk is the stride phase scaled by limbSwingAmount, so it is 0 when standing. For
        // example, limbSwing 0 and amount 0.5 give walk 0.5, legR pitch 0.5 and legL pitch -0.175.
        float walk = Mth.cos(limbSwing * 0.45F) * limbSwingAmount;

        // The legs swing in opposite directions with unequal amplitude: legR at full walk and legL
        // at 0.35 of it. armR swings against legR at half amplitude, and armL swings with it at
        // 0.2.
        legR.xRot = walk * 1.0F;
        legL.xRot = -walk * 0.35F;

        armR.xRot = -walk * 0.5F + Mth.cos(t * 0.05F) * 0.06F;
        // armR's zRot is fixed at 0.10 here, because its baked pose has zRot 0.
        armR.zRot = 0.10F;
        armL.xRot = walk * 0.20F;
        armL.zRot = 0.12F + Mth.sin(t * 0.07F) * 0.03F;
    }

    @Override
    public ModelPart root() {
        return root;
    }
}
