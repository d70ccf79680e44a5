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
import net.minecraft.world.entity.LivingEntity;

/**
 * Hooded soul trader with a long coat, a satchel of jars at the hip and a lantern on the belt.
 * Uses the humanoid part names.
 */
public class SoulmongerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("soulreaper", "soulmonger"), "main");

    /**
     * The root must carry the humanoid part names; with no setupAnim override it animates as a
     * plain humanoid.
     */
    public SoulmongerModel(final ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        final MeshDefinition mesh = HumanoidModel.createMesh(CubeDeformation.NONE, 0.0f);
        final PartDefinition root = mesh.getRoot();

        // Head under a loose hood with a long nose, like a traveling trader.
        final PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-4f, -8f, -4f, 8f, 8f, 8f, new CubeDeformation(0f)),
                PartPose.ZERO);
        // The hood repeats the head box, inflated by 0.45, so it sits just outside the head on
        // every face.
        head.addOrReplaceChild("hood",
                CubeListBuilder.create().texOffs(32, 0)
                        .addBox(-4f, -8f, -4f, 8f, 8f, 8f, new CubeDeformation(0.45f)),
                PartPose.ZERO);
        // Pivoted 2 units above the head's base, the nose spans y -3 to 1 and z -6 to -4, meeting
        // the face at -4.
        head.addOrReplaceChild("nose",
                CubeListBuilder.create().texOffs(24, 0)
                        .addBox(-1f, -1f, -6f, 2f, 4f, 2f),
                PartPose.offset(0f, -2f, 0f));

        // Coat down to the knees; the satchel hangs on the left hip and the lantern on the right.
        final PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(16, 16)
                        .addBox(-4f, 0f, -2f, 8f, 12f, 4f)
                        .texOffs(0, 38).addBox(-4f, 0f, -3f, 8f, 18f, 6f, new CubeDeformation(0.3f)),
                PartPose.ZERO);
        // At x = 4.3 the satchel starts on the coat's side, which the 0.3 inflation moves out to
        // 4.3.
        body.addOrReplaceChild("satchel",
                CubeListBuilder.create().texOffs(28, 38)
                        .addBox(0f, 0f, -2f, 3f, 4f, 4f),
                PartPose.offset(4.3f, 9f, 0f));
        // The lantern is the part the glow texture lights up.
        body.addOrReplaceChild("lantern",
                CubeListBuilder.create().texOffs(42, 38)
                        .addBox(-1.5f, 0f, -1.5f, 3f, 4f, 3f),
                PartPose.offset(-5.5f, 10f, -1f));

        // 64 high because the coat's texture reaches row 62: 38 + depth 6 + height 18.
        return LayerDefinition.create(mesh, 64, 64);
    }
}
