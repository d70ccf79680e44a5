/*
 * Registers the mod's six block entity types in the soulreaper namespace through a NeoForge
 * DeferredRegister. Each type is bound to its block entity constructor and to the one block that
 * hosts it. The block entity constructors call these suppliers to fetch their type, which exists
 * only once register has attached the DeferredRegister to the mod event bus.
 */
package net.galsatia.soulreaper.block.entity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.galsatia.soulreaper.block.ModBlocks;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "soulreaper");

    public static final Supplier<BlockEntityType<FusionAltarBlockEntity>> FUSION_ALTAR =
            BLOCK_ENTITIES.register("fusion_altar",
                    () -> BlockEntityType.Builder.of(FusionAltarBlockEntity::new, ModBlocks.FUSION_ALTAR.get()).build(null));

    public static final Supplier<BlockEntityType<SoulForgeBlockEntity>> SOUL_FORGE =
            BLOCK_ENTITIES.register("soul_forge",
                    () -> BlockEntityType.Builder.of(SoulForgeBlockEntity::new, ModBlocks.SOUL_FORGE.get()).build(null));

    public static final Supplier<BlockEntityType<SoulCrucibleBlockEntity>> SOUL_CRUCIBLE =
            BLOCK_ENTITIES.register("soul_crucible",
                    () -> BlockEntityType.Builder.of(SoulCrucibleBlockEntity::new, ModBlocks.SOUL_CRUCIBLE.get()).build(null));

    public static final Supplier<BlockEntityType<SoulGraveBlockEntity>> SOUL_GRAVE =
            BLOCK_ENTITIES.register("soul_grave",
                    () -> BlockEntityType.Builder.of(SoulGraveBlockEntity::new, ModBlocks.SOUL_GRAVE.get()).build(null));

    public static final Supplier<BlockEntityType<SoulHarvesterBlockEntity>> SOUL_HARVESTER =
            BLOCK_ENTITIES.register("soul_harvester",
                    () -> BlockEntityType.Builder.of(SoulHarvesterBlockEntity::new,
                            ModBlocks.SOUL_HARVESTER.get()).build(null));

    public static final Supplier<BlockEntityType<SoulPedestalBlockEntity>> SOUL_PEDESTAL =
            BLOCK_ENTITIES.register("soul_pedestal",
                    () -> BlockEntityType.Builder.of(SoulPedestalBlockEntity::new, ModBlocks.SOUL_PEDESTAL.get()).build(null));

    /**
     * Call this with the mod event bus during setup. Until registration happens, get() on the
     * suppliers above fails.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
