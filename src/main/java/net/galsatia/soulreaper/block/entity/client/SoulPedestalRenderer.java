package net.galsatia.soulreaper.block.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.galsatia.soulreaper.block.entity.SoulPedestalBlockEntity;

/**
 * Floats the pedestal's one item above its top, slowly turning and bobbing, with the same
 * translate → rotate → scale → renderStatic pattern as the altar's renderer.
 */
public class SoulPedestalRenderer implements BlockEntityRenderer<SoulPedestalBlockEntity> {

    private final ItemRenderer itemRenderer;

    public SoulPedestalRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(SoulPedestalBlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        Level level = be.getLevel();
        ItemStack stack = be.getItem();
        // An empty pedestal draws nothing.
        if (level == null || stack.isEmpty()) return;

        // 3 degrees per tick is one turn every 6 seconds, slower than the altar's inputs.
        float time = level.getGameTime() + partialTick;
        // Every transform is undone by the matching popPose, so the next renderer starts from an
        // untouched pose.
        pose.pushPose();
        // Centred over the block, hovering 1.2 to 1.3 above its base.
        pose.translate(0.5, 1.25 + Mth.sin(time * 0.1F) * 0.05, 0.5);
        // The bob, sin(time * 0.1), repeats about every 63 ticks, roughly once per 3 seconds.
        // Meanwhile the item takes 120 ticks to turn once.
        pose.mulPose(Axis.YP.rotationDegrees(time * 3.0F));
        // Scaling comes after the translate, so the hover offset stays in block units.
        pose.scale(0.5F, 0.5F, 0.5F);
        // Lit by the block space above the pedestal, like the altar's inputs; the seed is the
        // block position so the item model variant stays stable.
        itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND,
                LevelRenderer.getLightColor(level, be.getBlockPos().above()), OverlayTexture.NO_OVERLAY,
                pose, buffer, level, (int) be.getBlockPos().asLong());
        pose.popPose();
    }
}
