// Stand-in for Minecraft's Structure: plain, enough to run this mod without the game.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }
    protected static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(s -> s.settings);
    }
    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);
    public abstract StructureType<?> type();

    // Finds the start for a chunk and collects its pieces; an empty start when there is none.
    public StructureStart generate(RegistryAccess registryAccess, ChunkGenerator generator, RandomState randomState, long seed, ChunkPos chunkPos, LevelHeightAccessor height) {
        // Unlike the game, no biome check is made at the start's position.
        Optional<GenerationStub> stub = findGenerationPoint(new GenerationContext(registryAccess, generator, randomState, seed, chunkPos, height));
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        stub.ifPresent(s -> s.generator().accept(builder));
        return new StructureStart(this, chunkPos, builder.build());
    }

    // Biomes, spawn overrides and terrain adaptation are not modelled, so a structure's settings hold only its generation step.
    public record StructureSettings(String step) {
        public static final MapCodec<StructureSettings> CODEC = MapCodec.of((s, o) -> o.addProperty("step", s.step),
                o -> new StructureSettings(o.has("step") ? o.get("step").getAsString() : "surface_structures"));
    }
    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, RandomState randomState, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {}
    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {}
}
