// Stand-in for Mojang's Axis: plain, enough to run this mod without the game.
package com.mojang.math;

public enum Axis {
    YP;

    public record Rotation(Axis axis, float radians) {}

    public Rotation rotation(float radians) { return new Rotation(this, radians); }
    public Rotation rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
