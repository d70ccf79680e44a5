// Stand-in for Minecraft's DamageSource: plain, enough to run this mod without the game.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity, causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) { this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity; }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public DamageType type() { return type.value(); }
    public Entity getEntity() { return causingEntity; }
    public ItemStack getWeaponItem() { return directEntity == null ? null : directEntity.getWeaponItem(); }
    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
    /**
     * Looks the tag up by path alone in DamageTypes.TAGS rather than in the registry's tags, so
     * its namespace is ignored.
     */
    public boolean is(TagKey<DamageType> tag) {
        Set<ResourceKey<DamageType>> members = DamageTypes.TAGS.get(tag.location().getPath());
        return members != null && type.unwrapKey().map(members::contains).orElse(false);
    }
    public boolean isFire() { return type.unwrapKey().map(DamageTypes.TAGS.get("is_fire")::contains).orElse(false); }
    @Override public String toString() { return "DamageSource (" + type.value().msgId() + ")"; }
}
