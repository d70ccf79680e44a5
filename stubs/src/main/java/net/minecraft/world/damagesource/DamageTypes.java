// Stand-in for Minecraft's DamageTypes: plain, enough to run this mod without the game.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * TAGS lists only keys declared here, while the game's tags hold more, such as lava in is_fire;
 * any tag not listed matches nothing through DamageSource.
 */
public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = key("in_fire");
    ResourceKey<DamageType> ON_FIRE = key("on_fire");
    ResourceKey<DamageType> GENERIC = key("generic");
    ResourceKey<DamageType> MAGIC = key("magic");
    ResourceKey<DamageType> WITHER = key("wither");
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    ResourceKey<DamageType> ARROW = key("arrow");
    ResourceKey<DamageType> FIREBALL = key("fireball");
    ResourceKey<DamageType> WITHER_SKULL = key("wither_skull");
    ResourceKey<DamageType> THORNS = key("thorns");
    ResourceKey<DamageType> EXPLOSION = key("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");
    ResourceKey<DamageType> SONIC_BOOM = key("sonic_boom");

    // The game's damage type tags (its data), as far as the mod reads them.
    Map<String, Set<ResourceKey<DamageType>>> TAGS = Map.of(
            "is_projectile", Set.of(ARROW, FIREBALL, WITHER_SKULL),
            "is_explosion", Set.of(EXPLOSION, PLAYER_EXPLOSION, FIREBALL),
            "is_fire", Set.of(IN_FIRE, ON_FIRE, FIREBALL),
            "bypasses_armor", Set.of(MAGIC, WITHER, SONIC_BOOM, ON_FIRE));

    private static ResourceKey<DamageType> key(String id) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(id)); }
}
