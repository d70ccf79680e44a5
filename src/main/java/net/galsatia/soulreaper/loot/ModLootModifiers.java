package net.galsatia.soulreaper.loot;

import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Global loot modifier codecs, registered in NeoForge's loot modifier serializer registry.
 */
public final class ModLootModifiers {

    /**
     * This class holds only static registrations and is never instantiated.
     */
    private ModLootModifiers() {}

    /**
     * Entries get the "soulreaper" namespace, so the JSON type is "soulreaper:add_soul".
     */
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "soulreaper");

    /**
     * The registry name "add_soul" is the "type" written in loot modifier JSON, so renaming it
     * breaks every datapack file that uses it.
     */
    public static final Supplier<MapCodec<AddSoulLootModifier>> ADD_SOUL =
            LOOT_MODIFIER_SERIALIZERS.register("add_soul", () -> AddSoulLootModifier.CODEC);

    /**
     * Call once during mod construction, before registry events fire, or the codec is never
     * registered.
     */
    public static void register(IEventBus modEventBus) {
        // This hooks the deferred register to the mod bus; a second call would register the same
        // entries again.
        LOOT_MODIFIER_SERIALIZERS.register(modEventBus);
    }
}
