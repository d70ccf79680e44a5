// Stand-in for Minecraft's EntityRenderDispatcher: plain, enough to run this mod without the game.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    public Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    public Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers = Map.of();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Every client player gets the wide renderer here; the game picks by skin model, so slim
        // skins get the slim one.
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super T>) playerRenderers.get(PlayerSkin.Model.WIDE);
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public <T extends Entity> void render(T entity, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        EntityRenderer<? super T> renderer = getRenderer(entity);
        renderer.render(entity, entity.getYRot(), partialTick, pose, buffers, renderer.getPackedLightCoords(entity, partialTick));
    }
}
