package net.galsatia.soulreaper.block.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;
import net.galsatia.soulreaper.block.entity.FusionAltarBlockEntity;

/**
 * Floating, spinning display of the altar's contents, using a translate → rotate → scale → renderStatic pattern
 *
 * <ul>
 *  <li>the two inputs hover over the stone, spinning in opposite directions and drifting together as the operation runs;</li>
 *  <li>mid-operation a copy of the first input whirls at their centre, growing with progress;</li>
 *  <li>the finished item sits above the altar with a slower spin until it is taken;</li>
 *  <li>SOUL_FIRE_FLAME particles rise from the bowl while worked.</li>
 * </ul>
 *
 * <p>The centre item and the output render at {@link LightTexture#FULL_BRIGHT}; the inputs use the light above the block.</p>
 */
public class FusionAltarBlockEntityRenderer implements BlockEntityRenderer<FusionAltarBlockEntity> {

    private final ItemRenderer itemRenderer;

    public FusionAltarBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(FusionAltarBlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        Level level = be.getLevel();
        if (level == null) return;

        // Adding partialTick keeps spins smooth between ticks; 40 degrees per tick is one full
        // input turn every 9 ticks.
        float time = level.getGameTime() + partialTick;
        // Progress drives all motion below; 0 means idle and no centre item or flames are drawn.
        float prog = be.getRenderProgress();
        IItemHandler handler = be.getItemHandler();
        ItemStack inputA = handler.getStackInSlot(FusionAltarBlockEntity.SLOT_INPUT_A);
        ItemStack inputB = handler.getStackInSlot(FusionAltarBlockEntity.SLOT_INPUT_B);
        ItemStack output = handler.getStackInSlot(FusionAltarBlockEntity.SLOT_RESULT);

        // Inputs are lit by the block space above the altar.
        int worldLight = LevelRenderer.getLightColor(level, be.getBlockPos().above());

        // Inputs: closer together as the operation runs, spinning in opposite directions.
        double converge = prog * 0.28;
        // At full progress the inputs move from ±0.3 to ±0.02, almost meeting at the centre.
        renderItem(be, inputA, pose, buffer, level, -0.3 + converge, 1.15, time * 40.0F, 0.42F, worldLight);
        renderItem(be, inputB, pose,  buffer, level, 0.3 - converge, 1.15, -time * 40.0F, 0.42F, worldLight);

        // Centre: whirling while the operation runs, growing with progress.
        if (prog > 0.0F && !inputA.isEmpty() && !inputB.isEmpty()) {
            // Grows from 0.14 to 0.60 over the operation, with a ±0.02 pulse.
            float scale = 0.14F + 0.46F * prog + Mth.sin(time * 0.4F) * 0.02F;
            // Shows a copy of input A only; the altar's contents are not changed by rendering.
            renderItem(be, inputA, pose, buffer, level, 0.0, 1.35 + Mth.sin(time * 0.15F) * 0.05, time * 170.0F, scale, LightTexture.FULL_BRIGHT);
        }

        // Output: hovering and slowly turning above the stone.
        if (!output.isEmpty()) {
            renderItem(be, output, pose, buffer, level, 0.0, 1.45 + Mth.sin(time * 0.1F) * 0.06, time * 90.0F, 0.6F, LightTexture.FULL_BRIGHT);
        }

        // Soul flames rise while work is in progress
        if (prog > 0.0F && level.random.nextFloat() < 0.5F) {
            BlockPos pos = be.getBlockPos();
            // Flames spread ±0.35 around the centre horizontally and 0 to 0.6 above the top face.
            double px = pos.getX() + 0.5 + (level.random.nextDouble() - 0.5) * 0.7;
            double py = pos.getY() + 1.0 + level.random.nextDouble() * 0.6;
            double pz = pos.getZ() + 0.5 + (level.random.nextDouble() - 0.5) * 0.7;
            level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, px, py, pz, 0.0, 0.02, 0.0);
        }
    }

    private void renderItem(FusionAltarBlockEntity be, ItemStack stack, PoseStack pose, MultiBufferSource buf,
                            Level level, double offX, double offY, float spin, float scale, int light) {
        // Empty slots draw nothing, so the calls above need no guards of their own.
        if (stack.isEmpty()) return;
        // Push and pop keep each item's translate, rotate and scale from affecting the next item.
        pose.pushPose();
        // The 0.5 offsets centre the item over the block before rotating, so it spins in place
        // rather than orbiting a corner.
        pose.translate(0.5 + offX, offY, 0.5);
        pose.mulPose(Axis.YP.rotationDegrees(spin));
        pose.scale(scale, scale, scale);
        // The seed is the block position, so each altar keeps a stable item model variant.
        itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, light, OverlayTexture.NO_OVERLAY, pose, buf, level, (int) be.getBlockPos().asLong());
        pose.popPose();
    }
}
