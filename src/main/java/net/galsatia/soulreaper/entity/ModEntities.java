/*
 * Declares the mod's entity types on a deferred register for the entity-type registry and exposes
 * each one as a supplier. Each static field queues a factory lambda that runs later, when the
 * register fires. The lambda builds the type from a constructor reference, a mob category and a
 * hitbox size. register must be called with the mod event bus so the queued entries get created,
 * and the suppliers resolve only after that registration has run.
 */
package net.galsatia.soulreaper.entity;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.galsatia.soulreaper.entity.custom.GravekeeperEntity;
import net.galsatia.soulreaper.entity.custom.MireShadeEntity;
import net.galsatia.soulreaper.entity.custom.MoteEntity;
import net.galsatia.soulreaper.entity.custom.ReaperEntity;
import net.galsatia.soulreaper.entity.custom.SligEntity;
import net.galsatia.soulreaper.entity.custom.SoulBoltEntity;
import net.galsatia.soulreaper.entity.custom.SoulColossusEntity;
import net.galsatia.soulreaper.entity.custom.SoulWispEntity;
import net.galsatia.soulreaper.entity.custom.SoulWraithEntity;
import net.galsatia.soulreaper.entity.custom.SoulmongerEntity;
import net.galsatia.soulreaper.entity.custom.WitherwoodAncientEntity;

public class ModEntities {
    /**
     * Every entry below goes through this register, so ids become soulreaper:<name>, and each
     * string passed to build matches its registered name.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "soulreaper");

    /**
     * sized takes hitbox width then height in blocks, so the slig is a low box 0.75 wide and 0.35
     * tall.
     */
    public static final Supplier<EntityType<SligEntity>> SLIG =
            ENTITY_TYPES.register("slig",
                    () -> EntityType.Builder.of(SligEntity::new, MobCategory.CREATURE)
                            .sized(0.75f, 0.35f).build("slig"));

    /**
     * MONSTER puts the type in the hostile spawn group, apart from the CREATURE entries such as
     * the slig, mote and soulmonger.
     */
    public static final Supplier<EntityType<SoulWraithEntity>> SOUL_WRAITH =
            ENTITY_TYPES.register("soul_wraith",
                    () -> EntityType.Builder.of(SoulWraithEntity::new, MobCategory.MONSTER)
                            .sized(0.8f, 2.3f).build("soul_wraith"));

    public static final Supplier<EntityType<MoteEntity>> MOTE =
            ENTITY_TYPES.register("mote",
                    () -> EntityType.Builder.of(MoteEntity::new, MobCategory.CREATURE)
                            .sized(0.5f, 0.5f).build("mote"));

    /**
     * AMBIENT places the wisp in the ambient spawn group, separate from both creatures and
     * monsters.
     */
    public static final Supplier<EntityType<SoulWispEntity>> SOUL_WISP =
            ENTITY_TYPES.register("soul_wisp",
                    () -> EntityType.Builder.of(SoulWispEntity::new, MobCategory.AMBIENT)
                            .sized(0.45f, 0.45f).build("soul_wisp"));

    /**
     * fireImmune stops the type from taking fire and lava damage; only the colossus and the reaper
     * set it here.
     */
    public static final Supplier<EntityType<SoulColossusEntity>> SOUL_COLOSSUS =
            ENTITY_TYPES.register("soul_colossus",
                    () -> EntityType.Builder.of(SoulColossusEntity::new, MobCategory.MONSTER)
                            .sized(1.8f, 4.4f).fireImmune().build("soul_colossus"));

    public static final Supplier<EntityType<GravekeeperEntity>> GRAVEKEEPER =
            ENTITY_TYPES.register("gravekeeper",
                    () -> EntityType.Builder.of(GravekeeperEntity::new, MobCategory.MONSTER)
                            .sized(0.75f, 2.4f).build("gravekeeper"));

    public static final Supplier<EntityType<ReaperEntity>> REAPER =
            ENTITY_TYPES.register("reaper",
                    () -> EntityType.Builder.of(ReaperEntity::new, MobCategory.MONSTER)
                            .sized(1.2f, 4.6f).fireImmune().build("reaper"));

    public static final Supplier<EntityType<SoulmongerEntity>> SOULMONGER =
            ENTITY_TYPES.register("soulmonger",
                    () -> EntityType.Builder.of(SoulmongerEntity::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.95f).build("soulmonger"));

    /**
     * The type argument is given explicitly, so the builder is typed to SoulBoltEntity instead of
     * being inferred from the constructor reference. MISC keeps the bolt out of natural mob
     * spawning.
     */
    public static final Supplier<EntityType<SoulBoltEntity>> SOUL_BOLT =
            ENTITY_TYPES.register("soul_bolt",
                    () -> EntityType.Builder.<SoulBoltEntity>of(SoulBoltEntity::new, MobCategory.MISC)
                            .sized(0.5f, 0.5f).build("soul_bolt"));

    public static final Supplier<EntityType<WitherwoodAncientEntity>> WITHERWOOD_ANCIENT =
            ENTITY_TYPES.register("witherwood_ancient",
                    () -> EntityType.Builder.of(WitherwoodAncientEntity::new, MobCategory.MONSTER)
                            .sized(1.4f, 3.6f).build("witherwood_ancient"));

    public static final Supplier<EntityType<MireShadeEntity>> MIRE_SHADE =
            ENTITY_TYPES.register("mire_shade",
                    () -> EntityType.Builder.of(MireShadeEntity::new, MobCategory.MONSTER)
                            .sized(0.7f, 2.5f).build("mire_shade"));

    /**
     * Attaches the register to the given bus. Without this call, none of the suppliers above ever
     * gets a registered type.
     */
    public static void register(final IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
