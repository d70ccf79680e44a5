// Stand-in for Minecraft's StructurePieceSerializationContext: plain, enough to run this mod without the game.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;

public record StructurePieceSerializationContext(RegistryAccess registryAccess) {
}
