// Stand-in for Minecraft's DamageTypeTags: plain, enough to run this mod without the game.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

// The vanilla DamageType tags the mod names.
public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_EXPLOSION = bind("is_explosion");
    public static final TagKey<DamageType> IS_PROJECTILE = bind("is_projectile");

    private DamageTypeTags() {}
    private static TagKey<DamageType> bind(String id) { return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(id)); }
}
