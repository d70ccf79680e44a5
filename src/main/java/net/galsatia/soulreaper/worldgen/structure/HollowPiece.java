/*
 * Defines a structure piece that carries a kind string and an anchor position, saves both to NBT
 * and rebuilds them on load. Its bounding box spans ±20 blocks horizontally and from 8 below to 26
 * above the anchor, so it can overlap many chunks. postProcess runs once per overlapping chunk,
 * but it builds only in the chunk whose box holds the anchor. There it dispatches to the matching
 * static build helper, which writes the whole structure in one go.
 */
package net.galsatia.soulreaper.worldgen.structure;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.galsatia.soulreaper.worldgen.CryptFeature;
import net.galsatia.soulreaper.worldgen.ReaperThroneFeature;
import net.galsatia.soulreaper.worldgen.SanctumFeature;

import org.slf4j.Logger;

/**
 * Builds one hollow structure chosen by kind, only while processing the chunk box that contains its anchor.
 */
public class HollowPiece extends StructurePiece {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final String kind;
    private final BlockPos anchor;

    public HollowPiece(String kind, BlockPos anchor) {
        // The box is fixed around the anchor: 41 wide, 35 tall and 41 deep. It decides which
        // chunks the piece is post-processed in.
        super(ModStructures.HOLLOW_PIECE.get(), 0, new BoundingBox(anchor.getX() - 20, anchor.getY() - 8, anchor.getZ() - 20,
                anchor.getX() + 20, anchor.getY() + 26, anchor.getZ() + 20));
        this.kind = kind;
        this.anchor = anchor;
    }

    /**
     * Loads the piece from saved data under the same "Kind" and "Anchor" keys that
     * addAdditionalSaveData writes. The anchor is stored as the packed long of BlockPos.asLong.
     */
    public HollowPiece(CompoundTag tag) {
        super(ModStructures.HOLLOW_PIECE.get(), tag);
        this.kind = tag.getString("Kind");
        this.anchor = BlockPos.of(tag.getLong("Anchor"));
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag tag) {
        tag.putString("Kind", kind);
        tag.putLong("Anchor", anchor.asLong());
    }

    @Override
    public void postProcess(WorldGenLevel world, StructureManager sm, ChunkGenerator gen, RandomSource random,
                            BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        // This guard makes the structure build once, from the one chunk containing the anchor,
        // rather than once for every chunk the box overlaps. isInside also checks y.
        if (!chunkBox.isInside(anchor)) return;

        LOGGER.info("[soulreaper] Hollow structure '{}' generating at {}", kind, anchor);
        // An unknown kind builds nothing, and the helpers' boolean results are ignored. For a
        // sanctum, the anchor is only a starting column, because SanctumFeature rescans the floor
        // there itself.
        switch (kind) {
            case "sanctum" -> SanctumFeature.build(world, random, anchor);
            case "crypt" -> CryptFeature.build(world, random, anchor);
            case "throne" -> ReaperThroneFeature.build(world, random, anchor);
            default -> {}
        }
    }
}
