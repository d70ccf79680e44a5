/*
 * Registers the "hollow" structure type and the "hollow_piece" piece type under the "soulreaper"
 * namespace through two deferred registers. register(bus) attaches both registers to the given
 * event bus. HollowPiece's constructors and HollowStructure.type() read the two suppliers, so they
 * rely on this registration having taken effect.
 */
package net.galsatia.soulreaper.worldgen.structure;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Hollow structures: each kind is a {@link HollowStructure} (one start at a cavern floor) whose
 * single piece defers to the {@code *Feature.build} helpers.
 */
public final class ModStructures {
    private ModStructures() {}

    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "soulreaper");
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES =
            DeferredRegister.create(Registries.STRUCTURE_PIECE, "soulreaper");

    /**
     * A StructureType only supplies a codec, so the registered value is a lambda that returns
     * HollowStructure.CODEC.
     */
    public static final Supplier<StructureType<HollowStructure>> HOLLOW =
            STRUCTURE_TYPES.register("hollow", () -> () -> HollowStructure.CODEC);

    /**
     * The piece type uses the CompoundTag constructor, so saved pieces are rebuilt from their
     * "Kind" and "Anchor" tags without extra context.
     */
    public static final Supplier<StructurePieceType> HOLLOW_PIECE =
            STRUCTURE_PIECES.register("hollow_piece", () -> (StructurePieceType.ContextlessType) HollowPiece::new);

    /**
     * Both registers must be attached to the bus; otherwise the HOLLOW and HOLLOW_PIECE suppliers
     * are never bound.
     */
    public static void register(IEventBus bus) {
        STRUCTURE_TYPES.register(bus);
        STRUCTURE_PIECES.register(bus);
    }
}
