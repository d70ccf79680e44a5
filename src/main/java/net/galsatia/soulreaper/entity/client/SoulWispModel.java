package net.galsatia.soulreaper.entity.client;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.galsatia.soulreaper.entity.custom.SoulWispEntity;

/**
 * A flame-shaped wisp: a bright head with a flickering crest and a tail of three shrinking
 * segments, each hanging off the one before so the tail curls as a whole.
 */
public class SoulWispModel<T extends SoulWispEntity> extends HierarchicalModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("soulreaper", "soul_wisp"), "main");

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart crest;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;

    /**
     * Each tail segment is looked up through its parent, matching the chain built in
     * createBodyLayer.
     */
    public SoulWispModel(ModelPart root) {
        this.root = root;
        this.head = root.getChild("head");
        this.crest = head.getChild("crest");
        this.tail1 = head.getChild("tail1");
        this.tail2 = tail1.getChild("tail2");
        this.tail3 = tail2.getChild("tail3");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The head floats about 5 units off the ground, inside the 0.45 block hitbox.
        PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 0).addBox(-2.5F, -2.5F, -2.5F, 5.0F, 5.0F, 5.0F),
                PartPose.offset(0.0F, 19.0F, 0.0F));
        // The crest pivots on the head's top face at y = -2.5 and reaches 3 units higher.
        head.addOrReplaceChild("crest",
                CubeListBuilder.create().texOffs(20, 0).addBox(-1.5F, -3.0F, -1.5F, 3.0F, 3.0F, 3.0F),
                PartPose.offset(0.0F, -2.5F, 0.0F));

        // Each tail segment starts at the back of the previous one and is a unit smaller.
        PartDefinition tail1 = head.addOrReplaceChild("tail1",
                CubeListBuilder.create().texOffs(0, 10).addBox(-2.0F, -2.0F, 0.0F, 4.0F, 4.0F, 3.0F),
                PartPose.offset(0.0F, 0.0F, 2.5F));
        // An offset of 3 equals the previous segment's length, so each segment starts where the
        // last one ends.
        PartDefinition tail2 = tail1.addOrReplaceChild("tail2",
                CubeListBuilder.create().texOffs(14, 10).addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 3.0F),
                PartPose.offset(0.0F, 0.0F, 3.0F));
        tail2.addOrReplaceChild("tail3",
                CubeListBuilder.create().texOffs(26, 10).addBox(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 3.0F),
                PartPose.offset(0.0F, 0.0F, 3.0F));

        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        this.root().getAllParts().forEach(ModelPart::resetPose);
        float t = ageInTicks;
        // Bobs half a unit around its rest height of 19, faster than the mote.
        head.y = 19.0F + Mth.sin(t * 0.2F) * 0.5F;
        // Full look yaw, unlike the slig's half; the tail, as a child, turns with the head.
        head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        // The crest flickers side to side like a flame tip.
        crest.zRot = Mth.sin(t * 0.6F) * 0.25F;
        // Each tail segment lags the one before by 0.6 rad, so a wave runs to the tip.
        tail1.yRot = Mth.sin(t * 0.25F) * 0.2F;
        // Rotations add down the chain, so the tip can lean up to 0.2 + 0.3 + 0.4 = 0.9 rad from
        // the head.
        tail2.yRot = Mth.sin(t * 0.25F - 0.6F) * 0.3F;
        tail3.yRot = Mth.sin(t * 0.25F - 1.2F) * 0.4F;
        // A fixed tilt on the first segment, which tail2 and tail3 inherit.
        tail1.xRot = 0.15F;
    }

    @Override
    public ModelPart root() {
        return root;
    }
}
