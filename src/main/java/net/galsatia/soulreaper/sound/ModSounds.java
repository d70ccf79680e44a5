/*
 * Creates a deferred register for sound events in the soulreaper namespace and fills it during
 * class initialization with one holder per sound, each made by reg so that the registry name and
 * the sound's id share the same path. The holders resolve only after register has attached the
 * register to the mod event bus and registration has run. That call belongs in mod setup, and get
 * must not be used on a holder before then.
 */
package net.galsatia.soulreaper.sound;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Deferred registration of all Soul Reaper sound events.
 *
 * <p>Field references elsewhere look like {@code ModSounds.REAPER_ROAR.get()} and
 * return the registered {@link SoundEvent}.
 */
public final class ModSounds {
    private ModSounds() {}

    /**
     * Must stay declared above every holder. Static fields initialize top to bottom and reg reads
     * this field, so moving it lower would leave it null when the first holder is created.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "soulreaper");

    // --- Altar ---
    public static final DeferredHolder<SoundEvent, SoundEvent> ALTAR_FUSE     = reg("altar_fuse");
    public static final DeferredHolder<SoundEvent, SoundEvent> ALTAR_RITUAL   = reg("altar_ritual");

    // --- Souls / Reaping ---
    public static final DeferredHolder<SoundEvent, SoundEvent> SOUL_REAP      = reg("soul_reap");
    public static final DeferredHolder<SoundEvent, SoundEvent> SOUL_BOTTLE    = reg("soul_bottle");
    public static final DeferredHolder<SoundEvent, SoundEvent> SOUL_DRAUGHT   = reg("soul_draught");
    public static final DeferredHolder<SoundEvent, SoundEvent> VESSEL_ACTIVE  = reg("vessel_active");
    public static final DeferredHolder<SoundEvent, SoundEvent> BOW_SOUL_SHOOT = reg("bow_soul_shoot");

    // --- Boss creatures ---
    public static final DeferredHolder<SoundEvent, SoundEvent> REAPER_ROAR     = reg("reaper_roar");
    public static final DeferredHolder<SoundEvent, SoundEvent> COLOSSUS_ROAR   = reg("colossus_roar");
    public static final DeferredHolder<SoundEvent, SoundEvent> GRAVEKEEPER_ROAR = reg("gravekeeper_roar");

    // --- Hollow world atmosphere ---
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_AMBIENT  = reg("hollow_ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_STORM    = reg("hollow_storm");
    public static final DeferredHolder<SoundEvent, SoundEvent> STRUCTURE_RUNE  = reg("structure_rune");
    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_HOLLOW    = reg("music_hollow");

    // --- Machines ---
    public static final DeferredHolder<SoundEvent, SoundEvent> FORGE_MEND      = reg("forge_mend");
    public static final DeferredHolder<SoundEvent, SoundEvent> CRUCIBLE_INFUSE = reg("crucible_infuse");
    public static final DeferredHolder<SoundEvent, SoundEvent> PYLON_HUM       = reg("pylon_hum");
    public static final DeferredHolder<SoundEvent, SoundEvent> HARVESTER_REAP  = reg("harvester_reap");

    // --- Ritual pedestals ---
    public static final DeferredHolder<SoundEvent, SoundEvent> PEDESTAL_PLACE = reg("pedestal_place");

    public static final DeferredHolder<SoundEvent, SoundEvent> GRAVE_SEAL = reg("grave_seal");

    // --- Fight music ---
    public static final DeferredHolder<SoundEvent, SoundEvent> BOSS_MUSIC = reg("boss_music");

    /** Register a variable-range sound event under the mod namespace. */
    private static DeferredHolder<SoundEvent, SoundEvent> reg(String path) {
        // The supplier runs later, when the register fires, not at this call. A variable-range
        // event has no fixed hearing distance: its range follows the volume passed when the sound
        // is played, so BOSS_MUSIC played at volume 1.0 keeps the default range.
        return SOUND_EVENTS.register(path, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("soulreaper", path)));
    }

    /** Hook the {@link #SOUND_EVENTS} register into the mod event bus. */
    public static void register(IEventBus eventBus) {
        // Call this once from mod construction; until then every holder above is unbound.
        SOUND_EVENTS.register(eventBus);
    }
}
