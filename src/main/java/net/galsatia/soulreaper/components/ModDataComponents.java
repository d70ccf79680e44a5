package net.galsatia.soulreaper.components;

import java.util.function.UnaryOperator;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item data components for the "soulreaper" namespace. Each one is saved with the stack
 * (persistent codec) and synced to the client (stream codec), because tooltips, the HUD and item
 * properties read them there.
 */
public class ModDataComponents {
    /**
     * SOUL_QUALITY and KATANA_STANCE store enum ordinals. Reordering or inserting constants in
     * those enums changes what existing stacks read as. Counts travel as variable-length ints and
     * game times as variable-length longs, which stay short while the values are small.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "soulreaper");

    /** Ordinal of the soul's SoulQuality; a soul without it reads as WHOLE. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> SOUL_QUALITY =
            register("soul_quality", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    /** Mob key the katana is infused with, "" when none. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> KATANA_INFUSION =
            register("katana_infusion", b -> b.persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8));
    /** Ordinal of the katana's KatanaStance. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> KATANA_STANCE =
            register("katana_stance", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    /** Kills counted by ScytheProgression. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> SOUL_KILLS =
            register("soul_kills", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    /** Permanent bonus damage from boss kills and colossus cores. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> SOUL_MIGHT =
            register("soul_might", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    /** Colossus cores forged into the katana. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> KATANA_CORES =
            register("katana_cores", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    /** Game time of the katana's last hit; drives the draw-cut. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> KATANA_LAST_SWING =
            register("katana_last_swing", b -> b.persistent(Codec.LONG).networkSynchronized(ByteBufCodecs.VAR_LONG));
    /** Game time the katana was last drawn; opens the fresh-draw window. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> KATANA_DREW_AT =
            register("katana_drew_at", b -> b.persistent(Codec.LONG).networkSynchronized(ByteBufCodecs.VAR_LONG));
    /** Whether the katana is in its sheath. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> KATANA_SHEATHED =
            register("katana_sheathed", b -> b.persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL));
    /** Mob key the Soul Amulet is attuned to. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> ATTUNED_SOUL =
            register("attuned_soul", b -> b.persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8));
    /** Soul key a Soul Draught is tuned to ("undoing" for the Draught of Undoing). */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> DRAUGHT_SOUL =
            register("draught_soul", b -> b.persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8));

    /**
     * Each caller supplies both codecs. The builder is applied inside the supplier, so building
     * waits until the registry fires.
     */
    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(String name,
            UnaryOperator<DataComponentType.Builder<T>> builder) {
        return DATA_COMPONENT_TYPES.register(name, () -> builder.apply(DataComponentType.builder()).build());
    }

    /**
     * This must be given the mod event bus. Without this call, none of the holders above resolve.
     */
    public static void register(IEventBus eventBus) {
        DATA_COMPONENT_TYPES.register(eventBus);
    }
}
