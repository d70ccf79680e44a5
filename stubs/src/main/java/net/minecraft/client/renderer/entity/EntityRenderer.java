// Stand-in for Minecraft's EntityRenderer: plain, enough to run this mod without the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract ResourceLocation getTextureLocation(T entity);
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {}
    /**
     * Sky light is always 15 here; the game reads it from the level.
     */
    public final int getPackedLightCoords(T entity, float partialTick) { return LightTexture.pack(getBlockLightLevel(entity, entity.blockPosition()), 15); }
    // Lighting is not rebuilt: no block light unless a renderer says otherwise.
    protected int getBlockLightLevel(T entity, BlockPos pos) { return 0; }
}
