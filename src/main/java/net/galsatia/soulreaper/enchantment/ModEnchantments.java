/*
 * Builds the registry keys under which the mod's enchantments are looked up; each key pairs the
 * fixed "soulreaper" namespace with a path name.
 */
package net.galsatia.soulreaper.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Registry keys for the mod's enchantments.
 */
public final class ModEnchantments {
    private ModEnchantments() {}

    /**
     * The static fields below call this as the class loads, so each key becomes soulreaper:<name>;
     * SUNDER, for example, becomes soulreaper:sunder.
     */
    private static ResourceKey<Enchantment> key(final String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("soulreaper", name));
    }

    public static final ResourceKey<Enchantment> SUNDER = key("sunder");
    public static final ResourceKey<Enchantment> HARVEST = key("harvest");
    public static final ResourceKey<Enchantment> SOULREND = key("soulrend");
    public static final ResourceKey<Enchantment> TETHER = key("tether");
}
