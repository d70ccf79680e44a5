// Stand-in for Minecraft's LayerDefinition: plain, enough to run this mod without the game.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
    public static LayerDefinition create(MeshDefinition mesh, int textureWidth, int textureHeight) { return new LayerDefinition(mesh, textureWidth, textureHeight); }
    /**
     * Unlike the game's, ignores the texture size.
     */
    public ModelPart bakeRoot() { return mesh.getRoot().bake(); }
}
