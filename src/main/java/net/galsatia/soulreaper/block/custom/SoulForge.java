package net.galsatia.soulreaper.block.custom;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.galsatia.soulreaper.block.entity.ModBlockEntities;
import net.galsatia.soulreaper.block.entity.SoulForgeBlockEntity;

/** Soul Forge: use opens the mending menu; gear and souls inside drop when the block is removed. */
public class SoulForge extends MachineBlock<SoulForgeBlockEntity> {

    public SoulForge(BlockBehaviour.Properties properties) {
        // Same wiring as the crucible: the static tick drives the forge, and drops empties it on
        // removal.
        super(properties, ModBlockEntities.SOUL_FORGE, SoulForgeBlockEntity::tick, SoulForgeBlockEntity::drops);
    }
}
