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
import net.galsatia.soulreaper.entity.custom.MoteEntity;

/**
 * A small glowing core inside a shell, with two fluttering wings and a ring that turns around it.
 * Everything hangs off the body, so its bob carries the rest.
 */
public class MoteModel<T extends MoteEntity> extends HierarchicalModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("soulreaper", "mote"), "main");

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart ring;
    private final ModelPart wingL;
    private final ModelPart wingR;

    /**
     * Part names must match createBodyLayer; the ring and wings are looked up through the body.
     */
    public MoteModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        // The ring and wings are children of the body, so they are looked up there; a name missing
        // from createBodyLayer fails here, when the model is built.
        this.ring = body.getChild("ring");
        this.wingL = body.getChild("wingL");
        this.wingR = body.getChild("wingR");
    }

    public static LayerDefinition createBodyLayer() {
        // An empty mesh, not the humanoid one, so only the parts added below exist.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The core (drawn bright by the glow layer) sits inside a slightly larger shell; the body
        // rests 4 units above the ground at y = 24.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F)
                        .texOffs(0, 8).addBox(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F),
                PartPose.offset(0.0F, 18.0F, 0.0F));

        // A thin flat ring around the middle; it has no height of its own to speak of.
        body.addOrReplaceChild("ring",
                CubeListBuilder.create().texOffs(0, 20).addBox(-4.5F, -0.5F, -4.5F, 9.0F, 1.0F, 9.0F),
                PartPose.ZERO);

        // Wings are flat panels pivoting at the shell's back edge.
        body.addOrReplaceChild("wingL",
                CubeListBuilder.create().texOffs(24, 0).addBox(0.0F, -3.0F, 0.0F, 5.0F, 5.0F, 0.0F),
                PartPose.offsetAndRotation(1.0F, -1.0F, 2.5F, 0.0F, -0.4F, 0.0F));
        // The mirrored box runs from x = -5 to 0, the opposite way from wingL's 0 to 5, and the
        // yaw is negated to match.
        body.addOrReplaceChild("wingR",
                CubeListBuilder.create().texOffs(24, 0).mirror().addBox(-5.0F, -3.0F, 0.0F, 5.0F, 5.0F, 0.0F),
                PartPose.offsetAndRotation(-1.0F, -1.0F, 2.5F, 0.0F, 0.4F, 0.0F));

        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        // Reset first, since the values below are absolute.
        this.root().getAllParts().forEach(ModelPart::resetPose);
        float t = ageInTicks;
        // Bobs one unit above and below its rest height of 18.
        body.y = 18.0F + Mth.sin(t * 0.12F);
        // The ring turns a full circle about every 63 ticks.
        ring.yRot = t * 0.1F;
        // Fast flutter: the wings open and close in opposite directions.
        float flap = Mth.sin(t * 0.9F) * 0.5F;
        // At rest the wings keep their baked yaw of 0.4 either way; the flap moves each by up to
        // 0.5 rad, so the left wing ranges from -0.9 to 0.1.
        wingL.yRot = -0.4F - flap;
        wingR.yRot = 0.4F + flap;
    }

    @Override
    public ModelPart root() {
        // Also the source of getAllParts for the pose reset in setupAnim.
        return root;
    }
}
