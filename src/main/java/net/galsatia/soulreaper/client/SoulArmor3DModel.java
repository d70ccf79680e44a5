/*
 * Builds a 256×64 armour mesh of separate parts and poses each one on top of a HumanoidModel's
 * limbs every frame. createBodyLayer adds every part as a direct child of the root, nearly all
 * with a zero pose, so each box is placed relative to the pivot of the limb it will follow. The
 * constructor fetches those children by name from the baked root. poseFrom then copies head, body,
 * arm and leg poses onto them and adds the cape's tilt, wave and wind on top.
 */
package net.galsatia.soulreaper.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Armure 3D de l'âme. Chaque pièce copie la pose de la pièce correspondante du
 * {@link net.minecraft.client.model.HumanoidModel} (head/body/rightArm/leftArm/rightLeg/leftLeg)
 * via {@link #poseFrom}, donc elle suit les animations du joueur. Le corps porte gorgerin,
 * cuirasse, cœur, faulds et cape. Atlas 256×64.
 */
public class SoulArmor3DModel {

    /**
     * The constructor's root must come from baking the definition that createBodyLayer returns,
     * since every child is looked up by the names added there.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("soulreaper", "soul_armor_3d"), "main");

    // Tête (copient head)
    public final ModelPart helmet, plume;
    // Corps (copient body)
    public final ModelPart gorget, chest, heart;
    /**
     * The length of 5 must match the five children "cape0" to "cape4" that createBodyLayer adds.
     * The constructor and poseFrom both loop over this length, so a larger array would ask for a
     * child that was never added.
     */
    public final ModelPart[] cape = new ModelPart[5];   // 5 lambeaux de cape
    public final ModelPart capeTrim;
    // Bras (copient rightArm/leftArm)
    public final ModelPart shoulderR, shoulderL, couterR, couterL;
    // Corps/jambes (copient body, rightLeg/leftLeg)
    public final ModelPart fauld, tassetR, tassetL, cuisseR, cuisseL, greaveR, greaveL, kneeR, kneeL, bootR, bootL;

    /**
     * Each name here must match a name in createBodyLayer exactly; getChild fails on any name that
     * is absent from the root.
     */
    public SoulArmor3DModel(ModelPart root) {
        this.helmet = root.getChild("helmet");
        this.plume = root.getChild("plume");
        this.gorget = root.getChild("gorget");
        this.chest = root.getChild("chest");
        this.heart = root.getChild("heart");
        // Builds the names "cape0" to "cape4", the same names the loop in createBodyLayer
        // produces.
        for (int i = 0; i < this.cape.length; i++) this.cape[i] = root.getChild("cape" + i);
        this.capeTrim = root.getChild("cape_trim");
        this.shoulderR = root.getChild("shoulder_r");
        this.shoulderL = root.getChild("shoulder_l");
        this.couterR = root.getChild("couter_r");
        this.couterL = root.getChild("couter_l");
        this.fauld = root.getChild("fauld");
        this.tassetR = root.getChild("tasset_r");
        this.tassetL = root.getChild("tasset_l");
        this.cuisseR = root.getChild("cuisse_r");
        this.cuisseL = root.getChild("cuisse_l");
        this.greaveR = root.getChild("greave_r");
        this.greaveL = root.getChild("greave_l");
        this.kneeR = root.getChild("knee_r");
        this.kneeL = root.getChild("knee_l");
        this.bootR = root.getChild("boot_r");
        this.bootL = root.getChild("boot_l");
    }

    // ----------------------------------------------------------------
    // Construction du maillage.
    // ----------------------------------------------------------------
    public static LayerDefinition createBodyLayer() {
        // Box coordinates are in pixels from the pivot of the limb each part later copies. For
        // example, the helmet's top box starts at y -5.6, which puts it above the head pivot.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // === Tête ===
        // Heaume.
        root.addOrReplaceChild("helmet", CubeListBuilder.create()
                .texOffs(51, 1).addBox(-4.6f, -5.6f, -5.0f, 9.2f, 3.0f, 10.2f)
                .texOffs(219, 35).addBox(-1.0f, -3.5f, -5.6f, 2.0f, 5.0f, 2.0f)
                .texOffs(218, 1).addBox(-4.9f, -2.6f, -3.4f, 2.5f, 4.5f, 6.8f)
                .texOffs(1, 22).addBox(2.4f, -2.6f, -3.4f, 2.5f, 4.5f, 6.8f)
                .texOffs(165, 35).addBox(-4.0f, 0.6f, 3.2f, 8.0f, 4.5f, 2.2f)
                .texOffs(72, 35).addBox(-6.0f, -5.2f, -1.6f, 2.0f, 3.5f, 5.0f)
                .texOffs(87, 35).addBox(4.0f, -5.2f, -1.6f, 2.0f, 3.5f, 5.0f)
                .texOffs(89, 47).addBox(-6.6f, -8.6f, -0.4f, 1.6f, 4.0f, 1.6f)
                .texOffs(98, 47).addBox(5.0f, -8.6f, -0.4f, 1.6f, 4.0f, 1.6f),
                PartPose.ZERO);

        // Plume : lame + tige.
        root.addOrReplaceChild("plume", CubeListBuilder.create()
                .texOffs(1, 1).addBox(-1.0f, -13.5f, -4.5f, 2.0f, 9.0f, 11.0f)
                .texOffs(107, 47).addBox(-0.5f, -15.5f, -1.0f, 1.0f, 3.0f, 3.0f),
                PartPose.ZERO);

        // === Corps ===
        // Gorgerin.
        root.addOrReplaceChild("gorget", CubeListBuilder.create()
                .texOffs(102, 35).addBox(-4.8f, -0.4f, -3.0f, 9.6f, 2.2f, 6.0f)
                .texOffs(188, 35).addBox(-4.4f, 1.6f, -2.8f, 8.8f, 2.0f, 5.6f),
                PartPose.ZERO);

        // Cuirasse.
        root.addOrReplaceChild("chest", CubeListBuilder.create()
                .texOffs(152, 22).addBox(-1.5f, 1.0f, -3.4f, 3.0f, 9.0f, 2.0f)
                .texOffs(228, 35).addBox(-4.6f, 2.0f, -3.0f, 9.2f, 4.5f, 2.0f)
                .texOffs(231, 47).addBox(-4.4f, 6.5f, -2.9f, 8.8f, 2.5f, 1.8f)
                .texOffs(1, 55).addBox(-4.2f, 9.0f, -2.8f, 8.4f, 2.5f, 1.6f)
                ,
                PartPose.ZERO);

        // Cœur, devant la cuirasse.
        root.addOrReplaceChild("heart", CubeListBuilder.create()
                .texOffs(24, 55).addBox(-1.6f, 3.4f, -3.7f, 3.2f, 3.2f, 1.0f),
                PartPose.ZERO);

        // Cape : 5 lambeaux empilés dans le dos, 3 unités l'un sous l'autre.
        for (int i = 0; i < 5; i++) {
            // Each strip reads its own texture row, with v equal to 1, 4, 7, 10 and 13 for i from
            // 0 to 4. The part offsets are 0.5, 3.5, 6.5, 9.5 and 12.5, so the 3.2-high strips
            // overlap by 0.2. poseFrom overwrites these offsets and adds the same 0.5 + i·3 back.
            root.addOrReplaceChild("cape" + i, CubeListBuilder.create()
                    .texOffs(28, 1 + i * 3).addBox(-5.0f, 0.0f, 2.2f, 10.0f, 3.2f, 1.0f),
                    PartPose.offset(0.0f, 0.5f + i * 3.0f, 0.0f));
        }

        // Ourlet de la cape.
        root.addOrReplaceChild("cape_trim", CubeListBuilder.create()
                .texOffs(79, 55).addBox(-5.0f, 2.6f, 2.1f, 10.0f, 1.0f, 1.0f),
                PartPose.offset(0.0f, 12.5f, 0.0f));

        // === Bras ===
        // Épaulière droite (UV en miroir).
        root.addOrReplaceChild("shoulder_r", CubeListBuilder.create().mirror()
                .texOffs(163, 22).addBox(-4.5f, -4.5f, -3.8f, 5.5f, 2.8f, 7.6f)
                .texOffs(94, 1).addBox(-5.2f, -2.0f, -4.2f, 6.8f, 5.0f, 8.4f)
                .texOffs(127, 1).addBox(-4.8f, 2.8f, -3.8f, 5.6f, 5.5f, 7.6f)
                .texOffs(125, 47).addBox(-6.6f, -6.5f, -0.8f, 2.0f, 3.5f, 2.0f),
                PartPose.ZERO);
        // Épaulière gauche.
        root.addOrReplaceChild("shoulder_l", CubeListBuilder.create()
                .texOffs(192, 22).addBox(-1.0f, -4.5f, -3.8f, 5.5f, 2.8f, 7.6f)
                .texOffs(156, 1).addBox(-1.6f, -2.0f, -4.2f, 6.8f, 5.0f, 8.4f)
                .texOffs(189, 1).addBox(-0.8f, 2.8f, -3.8f, 5.6f, 5.5f, 7.6f)
                .texOffs(134, 47).addBox(4.6f, -6.5f, -0.8f, 2.0f, 3.5f, 2.0f),
                PartPose.ZERO);

        // Cubitières.
        root.addOrReplaceChild("couter_r", CubeListBuilder.create().texOffs(26, 35).addBox(-3.6f, 3.4f, -2.6f, 5.0f, 4.0f, 5.2f), PartPose.ZERO);
        // The left couter mirrors the right one around the arm pivot: the right spans x -3.6 to
        // 1.4 and the left spans -1.4 to 3.6.
        root.addOrReplaceChild("couter_l", CubeListBuilder.create().texOffs(49, 35).addBox(-1.4f, 3.4f, -2.6f, 5.0f, 4.0f, 5.2f), PartPose.ZERO);

        // === Torse/jambes ===
        // Faulds : plaques avant, arrière et latérales sous la cuirasse.
        root.addOrReplaceChild("fauld", CubeListBuilder.create()
                .texOffs(1, 47).addBox(-4.6f, 10.5f, -3.0f, 9.2f, 4.5f, 1.6f)
                .texOffs(143, 47).addBox(-4.4f, 14.0f, -3.2f, 8.8f, 4.0f, 1.6f)
                .texOffs(26, 47).addBox(-4.6f, 10.5f, 1.4f, 9.2f, 4.5f, 1.6f)
                .texOffs(166, 47).addBox(-4.4f, 14.0f, 1.6f, 8.8f, 4.0f, 1.6f)
                .texOffs(22, 22).addBox(-4.8f, 10.5f, -2.6f, 1.8f, 6.0f, 5.2f)
                .texOffs(39, 22).addBox(3.0f, 10.5f, -2.6f, 1.8f, 6.0f, 5.2f),
                PartPose.ZERO);

        // Tassettes.
        root.addOrReplaceChild("tasset_r", CubeListBuilder.create().texOffs(135, 35).addBox(-2.7f, 0.5f, -3.1f, 5.0f, 7.0f, 2.0f), PartPose.ZERO);
        // As with the couters, the left and right tassets are mirror x-ranges, -2.7 to 2.3 against
        // -2.3 to 2.7.
        root.addOrReplaceChild("tasset_l", CubeListBuilder.create().texOffs(150, 35).addBox(-2.3f, 0.5f, -3.1f, 5.0f, 7.0f, 2.0f), PartPose.ZERO);

        // Cuissards.
        root.addOrReplaceChild("cuisse_r", CubeListBuilder.create().texOffs(56, 22).addBox(-2.8f, 1.0f, -2.8f, 5.2f, 6.0f, 5.4f), PartPose.ZERO);
        root.addOrReplaceChild("cuisse_l", CubeListBuilder.create().texOffs(81, 22).addBox(-2.4f, 1.0f, -2.8f, 5.2f, 6.0f, 5.4f), PartPose.ZERO);

        // Grèves (mollet).
        root.addOrReplaceChild("greave_r", CubeListBuilder.create().texOffs(106, 22).addBox(-2.7f, 7.0f, -2.9f, 5.0f, 5.5f, 5.4f), PartPose.ZERO);
        // The greaves start at y 7.0, where the cuisses end (1.0 plus a height of 6.0), so the two
        // stack down the leg without a gap.
        root.addOrReplaceChild("greave_l", CubeListBuilder.create().texOffs(129, 22).addBox(-2.3f, 7.0f, -2.9f, 5.0f, 5.5f, 5.4f), PartPose.ZERO);

        // Genouillères : plaque de rotule + garde.
        root.addOrReplaceChild("knee_r", CubeListBuilder.create().texOffs(51, 47).addBox(-2.9f, 5.6f, -3.4f, 5.4f, 4.0f, 3.0f)
                .texOffs(189, 47).addBox(-3.6f, 6.0f, -2.6f, 7.2f, 3.2f, 1.4f), PartPose.ZERO);
        // The kneecap plates sit across that joint, from y 5.6 to 9.6, and overlap both the cuisse
        // and the greave.
        root.addOrReplaceChild("knee_l", CubeListBuilder.create().texOffs(70, 47).addBox(-2.5f, 5.6f, -3.4f, 5.4f, 4.0f, 3.0f)
                .texOffs(210, 47).addBox(-3.6f, 6.0f, -2.6f, 7.2f, 3.2f, 1.4f), PartPose.ZERO);

        // Bottes : tige + pointe.
        root.addOrReplaceChild("boot_r", CubeListBuilder.create().texOffs(221, 22).addBox(-2.7f, 8.6f, -3.8f, 5.0f, 3.4f, 7.0f)
                .texOffs(53, 55).addBox(-2.2f, 10.4f, -5.2f, 4.0f, 2.0f, 2.0f), PartPose.ZERO);
        // The boot toe box reaches z -5.2, ahead of the shaft's -3.8, and sits at the bottom of
        // the leg from y 10.4 to 12.4.
        root.addOrReplaceChild("boot_l", CubeListBuilder.create().texOffs(1, 35).addBox(-2.3f, 8.6f, -3.8f, 5.0f, 3.4f, 7.0f)
                .texOffs(66, 55).addBox(-1.8f, 10.4f, -5.2f, 4.0f, 2.0f, 2.0f), PartPose.ZERO);

        // Every texOffs above is laid out within this 256 by 64 atlas; changing the size rescales
        // all the UVs.
        return LayerDefinition.create(mesh, 256, 64);
    }

    // ----------------------------------------------------------------
    // Pose — chaque pièce copie la rotation/position de la pièce du
    // HumanoidModel qu'elle garnit, plus le mouvement de la cape.
    // ----------------------------------------------------------------
    public void poseFrom(HumanoidModel<?> m, float age, float capeDrape, float windX) {
        // m must already hold this frame's pose. copyFrom takes a snapshot of position and
        // rotation, so calling this before the humanoid is animated would make the armour lag one
        // frame behind.
        this.helmet.copyFrom(m.head);
        this.plume.copyFrom(m.head);
        this.gorget.copyFrom(m.body);
        this.chest.copyFrom(m.body);
        this.heart.copyFrom(m.body);
        this.fauld.copyFrom(m.body);

        // Cape : chaque lambeau s'incline un peu plus que le précédent (capeDrape·t²),
        // avec une ondulation déphasée par lambeau.
        final float BASE = 0.12f;   // inclinaison de base
        // t runs from 0.2 to 1.0 from top strip to bottom. With capeDrape = 0.5 and the sine at
        // zero, xi is 0.12 + 0.5·0.04 = 0.14 for the top strip and 0.12 + 0.5 = 0.62 for the
        // bottom one. The wave amplitude grows from 0.05 to 0.09, and each strip's phase lags the
        // previous one by 0.85.
        for (int i = 0; i < this.cape.length; i++) {
            float t = (float)(i + 1) / this.cape.length;
            float rollI = 0.04f + 0.05f * t;                                 // amplitude d'ondulation
            float rollPose = rollI * Mth.sin(age * 0.30f - i * 0.85f);
            float xi = BASE + capeDrape * t * t + rollPose;
            // copyFrom replaces the strip's position and rotation with the body's. That drops the
            // mesh offset, so every adjustment below must come after this line and add to it.
            this.cape[i].copyFrom(m.body);
            this.cape[i].y += 0.5f + i * 3.0f;
            this.cape[i].xRot += xi;
            // The sideways wind roll also scales with t, so the bottom strip swings by the full
            // windX and the top strip by only a fifth of it.
            this.cape[i].zRot += windX * t;
        }
        // The trim copies the bottom strip's motion exactly. Its drape term is capeDrape, because
        // t is 1; its amplitude of 0.09 equals rollI at t = 1; and its phase of 3.4 equals 4·0.85.
        this.capeTrim.copyFrom(m.body);
        this.capeTrim.y += 12.5f;
        this.capeTrim.xRot += BASE + capeDrape + 0.09f * Mth.sin(age * 0.30f - 3.4f);
        this.capeTrim.zRot += windX;

        // Épaulières = bras + léger écart latéral.
        this.shoulderR.copyFrom(m.rightArm);
        this.shoulderL.copyFrom(m.leftArm);
        // Opposite signs give the two pauldrons the same small splay of 0.06 rad on each side.
        this.shoulderR.zRot += 0.06f; this.shoulderL.zRot -= 0.06f;

        // The couters take the arm pose unchanged; their boxes hang 3.4 to 7.4 below the arm
        // pivot.
        this.couterR.copyFrom(m.rightArm); this.couterL.copyFrom(m.leftArm);

        // === Jambes (rightLeg/leftLeg).
        tassetR.copyFrom(m.rightLeg); this.tassetL.copyFrom(m.leftLeg);
        // All leg pieces share their leg's pose and differ only in box height. The tassets run
        // from y 0.5 to 7.5, the cuisses from 1 to 7, the greaves from 7 to 12.5 and the boots
        // from 8.6 to 12.4.
        this.cuisseR.copyFrom(m.rightLeg); this.cuisseL.copyFrom(m.leftLeg);
        this.greaveR.copyFrom(m.rightLeg); this.greaveL.copyFrom(m.leftLeg);
        this.kneeR.copyFrom(m.rightLeg); this.kneeL.copyFrom(m.leftLeg);
        this.bootR.copyFrom(m.rightLeg); this.bootL.copyFrom(m.leftLeg);
    }
}
