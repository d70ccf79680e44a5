// Stand-in for Minecraft's ItemTags: plain, enough to run this mod without the game.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

// The vanilla Item tags the mod names.
public final class ItemTags {
    public static final TagKey<Item> ARMOR_ENCHANTABLE = bind("armor_enchantable");
    public static final TagKey<Item> AXES = bind("axes");
    public static final TagKey<Item> CHEST_ARMOR_ENCHANTABLE = bind("chest_armor_enchantable");
    public static final TagKey<Item> DURABILITY_ENCHANTABLE = bind("durability_enchantable");
    public static final TagKey<Item> EQUIPPABLE_ENCHANTABLE = bind("equippable_enchantable");
    public static final TagKey<Item> FIRE_ASPECT_ENCHANTABLE = bind("fire_aspect_enchantable");
    public static final TagKey<Item> FOOT_ARMOR_ENCHANTABLE = bind("foot_armor_enchantable");
    public static final TagKey<Item> HEAD_ARMOR_ENCHANTABLE = bind("head_armor_enchantable");
    public static final TagKey<Item> LEAVES = bind("leaves");
    public static final TagKey<Item> LEG_ARMOR_ENCHANTABLE = bind("leg_armor_enchantable");
    public static final TagKey<Item> LOGS = bind("logs");
    public static final TagKey<Item> LOGS_THAT_BURN = bind("logs_that_burn");
    public static final TagKey<Item> MINING_ENCHANTABLE = bind("mining_enchantable");
    public static final TagKey<Item> MINING_LOOT_ENCHANTABLE = bind("mining_loot_enchantable");
    public static final TagKey<Item> PICKAXES = bind("pickaxes");
    public static final TagKey<Item> PLANKS = bind("planks");
    public static final TagKey<Item> SAPLINGS = bind("saplings");
    public static final TagKey<Item> SHARP_WEAPON_ENCHANTABLE = bind("sharp_weapon_enchantable");
    public static final TagKey<Item> SHOVELS = bind("shovels");
    public static final TagKey<Item> SLABS = bind("slabs");
    public static final TagKey<Item> SMALL_FLOWERS = bind("small_flowers");
    public static final TagKey<Item> STAIRS = bind("stairs");
    public static final TagKey<Item> SWORDS = bind("swords");
    public static final TagKey<Item> SWORD_ENCHANTABLE = bind("sword_enchantable");
    public static final TagKey<Item> TRIMMABLE_ARMOR = bind("trimmable_armor");
    public static final TagKey<Item> VANISHING_ENCHANTABLE = bind("vanishing_enchantable");
    public static final TagKey<Item> WALLS = bind("walls");
    public static final TagKey<Item> WEAPON_ENCHANTABLE = bind("weapon_enchantable");

    private ItemTags() {}
    private static TagKey<Item> bind(String id) { return create(ResourceLocation.withDefaultNamespace(id)); }
    /**
     * Keys come out as fresh records, equal by value only, unlike the game, which interns each tag
     * key into one shared instance.
     */
    public static TagKey<Item> create(ResourceLocation id) { return TagKey.create(Registries.ITEM, id); }
}
