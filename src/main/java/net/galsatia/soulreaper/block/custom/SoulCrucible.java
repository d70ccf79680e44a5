package net.galsatia.soulreaper.block.custom;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.galsatia.soulreaper.block.entity.ModBlockEntities;
import net.galsatia.soulreaper.block.entity.SoulCrucibleBlockEntity;

/** Soul Crucible: use opens the infusion menu; the scythe and souls inside drop when the block is removed. */
public class SoulCrucible extends MachineBlock<SoulCrucibleBlockEntity> {

    public SoulCrucible(BlockBehaviour.Properties properties) {
        // The block entity's static tick and drops methods fill the machine's ticker and removal
        // hooks.
        super(properties, ModBlockEntities.SOUL_CRUCIBLE, SoulCrucibleBlockEntity::tick, SoulCrucibleBlockEntity::drops);
    }
}
