// Stand-in for Minecraft's BoundingBox: plain, enough to run this mod without the game.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;

// Inclusive block bounds.
public class BoundingBox {
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        // Inverted bounds are swapped silently; the game logs an error first, and throws in
        // development.
        this.minX = Math.min(minX, maxX); this.minY = Math.min(minY, maxY); this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX); this.maxY = Math.max(minY, maxY); this.maxZ = Math.max(minZ, maxZ);
    }
    public static BoundingBox ofChunk(ChunkPos c, int minY, int maxY) { return new BoundingBox(c.getMinBlockX(), minY, c.getMinBlockZ(), c.getMaxBlockX(), maxY, c.getMaxBlockZ()); }
    public int minX() { return minX; }
    public int minY() { return minY; }
    public int minZ() { return minZ; }
    public int maxX() { return maxX; }
    /**
     * There is no maxY() accessor here, unlike the game's box.
     */
    public int maxZ() { return maxZ; }
    public boolean isInside(Vec3i p) { return p.getX() >= minX && p.getX() <= maxX && p.getY() >= minY && p.getY() <= maxY && p.getZ() >= minZ && p.getZ() <= maxZ; }
    public boolean intersects(BoundingBox o) { return maxX >= o.minX && minX <= o.maxX && maxY >= o.minY && minY <= o.maxY && maxZ >= o.minZ && minZ <= o.maxZ; }
    public int[] toArray() { return new int[]{minX, minY, minZ, maxX, maxY, maxZ}; }
    @Override public String toString() { return "BoundingBox[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
