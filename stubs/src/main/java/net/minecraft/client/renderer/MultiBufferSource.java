// Stand-in for Minecraft's MultiBufferSource: plain, enough to run this mod without the game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    // Nothing is drawn, so every render type gets the consumer that takes nothing.
    MultiBufferSource NONE = type -> VertexConsumer.NONE;

    VertexConsumer getBuffer(RenderType type);
}
