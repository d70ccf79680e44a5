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
import net.galsatia.soulreaper.entity.custom.SligEntity;

/**
 * The slig: a low, slug-like body with a pig's snout, a dorsal fin and a fish tail, sized to its
 * 0.75 by 0.35 hitbox. It crawls, so the body undulates instead of walking on legs.
 */
public class SligModel<T extends SligEntity> extends HierarchicalModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("soulreaper", "slig"), "main");

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart tail;
    private final ModelPart fin;

    /**
     * Head, tail and fin are children of the body, so the body's turn carries all three.
     */
    public SligModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        this.head = body.getChild("head");
        this.tail = body.getChild("tail");
        this.fin = body.getChild("fin");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The body lies flat on the ground: 5 units high, its underside at y = 24.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -5.0F, -5.0F, 8.0F, 5.0F, 10.0F),
                PartPose.offset(0.0F, 24.0F, 0.0F));

        // Head with the pig snout in front.
        body.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(0, 15).addBox(-3.0F, -4.0F, -4.0F, 6.0F, 4.0F, 4.0F)
                        .texOffs(20, 15).addBox(-1.5F, -2.5F, -5.0F, 3.0F, 2.0F, 1.0F),
                PartPose.offset(0.0F, 0.0F, -5.0F));

        // Fish tail at the back: a short stalk and a flat fan.
        body.addOrReplaceChild("tail",
                CubeListBuilder.create()
                        .texOffs(28, 15).addBox(-1.5F, -3.0F, 0.0F, 3.0F, 3.0F, 3.0F)
                        .texOffs(36, 0).addBox(0.0F, -4.0F, 3.0F, 0.0F, 5.0F, 5.0F),
                PartPose.offset(0.0F, 0.0F, 5.0F));

        // Dorsal fin along the back.
        body.addOrReplaceChild("fin",
                CubeListBuilder.create().texOffs(36, 10).addBox(0.0F, -3.0F, -3.0F, 0.0F, 3.0F, 6.0F),
                PartPose.offset(0.0F, -5.0F, 0.0F));

        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        // Reset first, since every rotation below is set outright.
        this.root().getAllParts().forEach(ModelPart::resetPose);
        // Crawling drives the wave with the walk cycle; at rest the tail still sways slowly.
        float wave = Mth.sin(limbSwing * 0.9F) * limbSwingAmount;
        // Half the look yaw and pitch, converted from degrees; the crawl wave adds up to 0.2 rad
        // of side turn.
        head.yRot = netHeadYaw * Mth.DEG_TO_RAD * 0.5F + wave * 0.2F;
        head.xRot = headPitch * Mth.DEG_TO_RAD * 0.5F;
        // The tail swings against the wave, three times as far as the head; at rest, with
        // limbSwingAmount 0, only the idle sway of 0.15 rad remains.
        tail.yRot = Mth.sin(ageInTicks * 0.1F) * 0.15F - wave * 0.6F;
        // This small turn is passed on to the head, tail and fin.
        body.yRot = wave * 0.1F;
        // The fin rocks up to 0.1 rad on a clock 1.5 times as fast as the tail's sway.
        fin.zRot = Mth.sin(ageInTicks * 0.15F) * 0.1F;
    }

    @Override
    public ModelPart root() {
        return root;
    }
}
