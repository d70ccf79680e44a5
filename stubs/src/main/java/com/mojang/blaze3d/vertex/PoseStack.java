// Stand-in for Mojang's PoseStack: plain, enough to run this mod without the game.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

// Rendering is not rebuilt: poses are taken and not applied.
public class PoseStack {
    public void pushPose() {}
    public void popPose() {}
    public void translate(double x, double y, double z) {}
    public void translate(float x, float y, float z) {}
    public void scale(float x, float y, float z) {}
    public void mulPose(Axis.Rotation rotation) {}
}
