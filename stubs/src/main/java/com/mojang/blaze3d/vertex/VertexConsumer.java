// Stand-in for Mojang's VertexConsumer: plain, enough to run this mod without the game.
package com.mojang.blaze3d.vertex;

// Nothing is drawn: a consumer takes no vertices here.
public interface VertexConsumer {
    VertexConsumer NONE = new VertexConsumer() {};
}
