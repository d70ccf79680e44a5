/*
 * Defines a structure type with a configurable kind string. For each chunk, findGenerationPoint
 * probes the middle column of the chunk for a cavern floor in the generator's predicted terrain.
 * If one is found, it returns a stub that adds a single HollowPiece anchored there; otherwise the
 * chunk gets no start. The codec reads the standard structure settings plus "kind", and type()
 * ties instances to the registered HOLLOW type.
 */
package net.galsatia.soulreaper.worldgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.galsatia.soulreaper.worldgen.HollowGen;

/** A hollow structure of one kind, started on a cavern floor with a single {@link HollowPiece}. */
public class HollowStructure extends Structure {
    /**
     * "kind" is passed unchanged into each piece. Only "sanctum", "crypt" and "throne" build
     * anything there.
     */
    public static final MapCodec<HollowStructure> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            settingsCodec(inst),
            Codec.STRING.fieldOf("kind").forGetter(s -> s.kind)
    ).apply(inst, HollowStructure::new));

    private final String kind;

    public HollowStructure(Structure.StructureSettings settings, String kind) {
        super(settings);
        this.kind = kind;
    }

    @Override
    protected Optional<Structure.GenerationStub> findGenerationPoint(Structure.GenerationContext ctx) {
        ChunkPos cp = ctx.chunkPos();
        int x = cp.getMiddleBlockX();
        int z = cp.getMiddleBlockZ();
        // Find a floor inside the cavern band from the generator's base column; skip the chunk if there is none.
        int minY = ctx.heightAccessor().getMinBuildHeight();
        // The column comes from the generator for the given random state, not from placed blocks,
        // so it can be read before the chunk's blocks exist.
        NoiseColumn column = ctx.chunkGenerator()
                .getBaseColumn(x, z, ctx.heightAccessor(), ctx.randomState());
        int y = HollowGen.cavernFloor(column, HollowGen.SCAN_TOP, minY);
        // The no-floor sentinel means this chunk gets no structure start.
        if (y == Integer.MIN_VALUE) return Optional.empty();
        BlockPos start = new BlockPos(x, y, z);
        // The anchor is the floor height itself, at the chunk's middle x and z. The piece is made
        // inside the builder callback.
        return Optional.of(new Structure.GenerationStub(start, builder -> builder.addPiece(new HollowPiece(kind, start))));
    }

    @Override
    public StructureType<?> type() {
        return ModStructures.HOLLOW.get();
    }
}
