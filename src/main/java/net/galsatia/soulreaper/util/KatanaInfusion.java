package net.galsatia.soulreaper.util;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.galsatia.soulreaper.components.ModDataComponents;

/**
 * Katana infusion. Certain mob souls can infuse the katana; this type is the
 * gate + key.
 *
 * The infusion is stored as a single id string on the katana ("" = none).
 */
public final class KatanaInfusion {
    private KatanaInfusion() {}

    /** Mob keys whose souls can infuse a katana. */
    public static final Set<String> INFUSABLE = Set.of(
            "warden", "enderman", "blaze", "bee", "ghast", "wither", "creeper", "phantom");

    /**
     * Returns null for keys that cannot infuse, so callers must null-check before adding a tooltip
     * line.
     */
    public static Component describe(String mobKey) {
        return INFUSABLE.contains(mobKey)
                ? Component.translatable("tooltip.soulreaper.soul.infuse." + mobKey) : null;
    }

    /** The mob key of a soul item ("warden_soul" -> "warden"), or null if not infusable. */
    public static String mobKeyOf(ItemStack soul) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(soul.getItem());
        if (id == null || !id.getPath().endsWith("_soul")) return null;
        // Only the path is used; a "warden_soul" from any namespace maps to "warden".
        String mob = id.getPath().substring(0, id.getPath().length() - "_soul".length());
        return INFUSABLE.contains(mob) ? mob : null;
    }

    public static String of(ItemStack katana) {
        // Reads "" when the component is absent, so uninfused katanas need no data.
        return katana.getOrDefault(ModDataComponents.KATANA_INFUSION.get(), "");
    }

    public static void set(ItemStack katana, String mobKey) {
        // Not checked against INFUSABLE; callers pass a key from mobKeyOf.
        katana.set(ModDataComponents.KATANA_INFUSION.get(), mobKey);
    }
}
