// Stand-in for Minecraft's StructurePiecesBuilder: plain, enough to run this mod without the game.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public class StructurePiecesBuilder {
    private final List<StructurePiece> pieces = new ArrayList<>();

    public void addPiece(StructurePiece piece) { pieces.add(piece); }
    public boolean isEmpty() { return pieces.isEmpty(); }
    /**
     * The game's build gives a PiecesContainer; this gives a copied list.
     */
    public List<StructurePiece> build() { return List.copyOf(pieces); }
}
