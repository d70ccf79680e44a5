/*
 * Generates item tag data for the "soulreaper" namespace. It places the mod's tools, armor, wood
 * blocks and stone blocks into vanilla item tags, so vanilla logic that reads those tags treats
 * them like the matching vanilla items. It also builds two mod-defined soul tags. The base
 * ItemTagsProvider calls addTags once the lookup futures complete and then writes the collected
 * tags as JSON.
 */
package net.galsatia.soulreaper.datagen;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.ModTags;

import org.jetbrains.annotations.Nullable;

public class ModItemTagProvider extends ItemTagsProvider {
    public ModItemTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                              CompletableFuture<TagsProvider.TagLookup<Block>> blockTags,
                              @Nullable ExistingFileHelper existingFileHelper) {
        // The "soulreaper" string is the mod id that owns the generated tags. The block tag future
        // goes to the base class, which needs block tags resolved before item tags can mirror
        // them.
        super(output, lookupProvider, blockTags, "soulreaper", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Each tool joins the vanilla tool tag for its kind. Here the scythe is grouped with
        // swords.
        this.tag(ItemTags.SWORDS)
                .add(ModItems.SOUL_SCYTHE.get()).add(ModItems.HOLLOW_STEEL_SWORD.get());
        this.tag(ItemTags.PICKAXES)
                .add(ModItems.SOUL_PICKAXE.get()).add(ModItems.HOLLOW_STEEL_PICKAXE.get());
        this.tag(ItemTags.SHOVELS)
                .add(ModItems.SOUL_SHOVEL.get()).add(ModItems.HOLLOW_STEEL_SHOVEL.get());
        this.tag(ItemTags.AXES)
                .add(ModItems.SOUL_AXE.get()).add(ModItems.HOLLOW_STEEL_AXE.get());
        // Membership in this tag is what lets the smithing table accept these armor pieces for
        // trims.
        this.tag(ItemTags.TRIMMABLE_ARMOR)
                .add(ModItems.SOUL_HELMET.get()).add(ModItems.SOUL_CHESTPLATE.get())
                .add(ModItems.SOUL_LEGGINGS.get()).add(ModItems.SOUL_BOOTS.get())
                .add(ModItems.HOLLOW_STEEL_HELMET.get()).add(ModItems.HOLLOW_STEEL_CHESTPLATE.get())
                .add(ModItems.HOLLOW_STEEL_LEGGINGS.get()).add(ModItems.HOLLOW_STEEL_BOOTS.get());

        // Enchantment eligibility is read from these vanilla item tags. Every soul tool and armor
        // piece gets durability and vanishing enchantments, and the narrower tags below limit the
        // rest by item kind.
        this.tag(ItemTags.DURABILITY_ENCHANTABLE)
                .add(ModItems.SOUL_SCYTHE.get())
                .add(ModItems.SOUL_PICKAXE.get())
                .add(ModItems.SOUL_SHOVEL.get())
                .add(ModItems.SOUL_AXE.get())
                .add(ModItems.SOUL_HELMET.get())
                .add(ModItems.SOUL_CHESTPLATE.get())
                .add(ModItems.SOUL_LEGGINGS.get())
                .add(ModItems.SOUL_BOOTS.get());

        this.tag(ItemTags.VANISHING_ENCHANTABLE)
                .add(ModItems.SOUL_SCYTHE.get())
                .add(ModItems.SOUL_PICKAXE.get())
                .add(ModItems.SOUL_SHOVEL.get())
                .add(ModItems.SOUL_AXE.get())
                .add(ModItems.SOUL_HELMET.get())
                .add(ModItems.SOUL_CHESTPLATE.get())
                .add(ModItems.SOUL_LEGGINGS.get())
                .add(ModItems.SOUL_BOOTS.get());

        this.tag(ItemTags.SWORD_ENCHANTABLE)
                .add(ModItems.SOUL_SCYTHE.get());

        this.tag(ItemTags.FIRE_ASPECT_ENCHANTABLE)
                .add(ModItems.SOUL_SCYTHE.get());

        // The axe appears in both weapon tags alongside the scythe, so it can take damage
        // enchantments as well as mining ones.
        this.tag(ItemTags.WEAPON_ENCHANTABLE)
                .add(ModItems.SOUL_SCYTHE.get())
                .add(ModItems.SOUL_AXE.get());

        this.tag(ItemTags.SHARP_WEAPON_ENCHANTABLE)
                .add(ModItems.SOUL_SCYTHE.get())
                .add(ModItems.SOUL_AXE.get());

        this.tag(ItemTags.MINING_ENCHANTABLE)
                .add(ModItems.SOUL_PICKAXE.get())
                .add(ModItems.SOUL_SHOVEL.get())
                .add(ModItems.SOUL_AXE.get());

        this.tag(ItemTags.MINING_LOOT_ENCHANTABLE)
                .add(ModItems.SOUL_PICKAXE.get())
                .add(ModItems.SOUL_SHOVEL.get())
                .add(ModItems.SOUL_AXE.get());

        // Armor goes into the general armor and equippable tags and then into exactly one slot tag
        // each, so slot-specific enchantments only match the right piece.
        this.tag(ItemTags.ARMOR_ENCHANTABLE)
                .add(ModItems.SOUL_HELMET.get())
                .add(ModItems.SOUL_CHESTPLATE.get())
                .add(ModItems.SOUL_LEGGINGS.get())
                .add(ModItems.SOUL_BOOTS.get());

        this.tag(ItemTags.EQUIPPABLE_ENCHANTABLE)
                .add(ModItems.SOUL_HELMET.get())
                .add(ModItems.SOUL_CHESTPLATE.get())
                .add(ModItems.SOUL_LEGGINGS.get())
                .add(ModItems.SOUL_BOOTS.get());

        this.tag(ItemTags.HEAD_ARMOR_ENCHANTABLE)
                .add(ModItems.SOUL_HELMET.get());

        this.tag(ItemTags.CHEST_ARMOR_ENCHANTABLE)
                .add(ModItems.SOUL_CHESTPLATE.get());

        this.tag(ItemTags.LEG_ARMOR_ENCHANTABLE)
                .add(ModItems.SOUL_LEGGINGS.get());

        this.tag(ItemTags.FOOT_ARMOR_ENCHANTABLE)
                .add(ModItems.SOUL_BOOTS.get());

        // tag() returns the existing builder when a key was already requested, so these calls add
        // to the same tags filled above. Each vanilla tag ends up as one file listing both the
        // soul set and the hollow steel set.
        this.tag(ItemTags.DURABILITY_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_PICKAXE.get())
                .add(ModItems.HOLLOW_STEEL_AXE.get())
                .add(ModItems.HOLLOW_STEEL_SHOVEL.get())
                .add(ModItems.HOLLOW_STEEL_SWORD.get())
                .add(ModItems.HOLLOW_STEEL_HELMET.get())
                .add(ModItems.HOLLOW_STEEL_CHESTPLATE.get())
                .add(ModItems.HOLLOW_STEEL_LEGGINGS.get())
                .add(ModItems.HOLLOW_STEEL_BOOTS.get());

        this.tag(ItemTags.VANISHING_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_PICKAXE.get())
                .add(ModItems.HOLLOW_STEEL_AXE.get())
                .add(ModItems.HOLLOW_STEEL_SHOVEL.get())
                .add(ModItems.HOLLOW_STEEL_SWORD.get())
                .add(ModItems.HOLLOW_STEEL_HELMET.get())
                .add(ModItems.HOLLOW_STEEL_CHESTPLATE.get())
                .add(ModItems.HOLLOW_STEEL_LEGGINGS.get())
                .add(ModItems.HOLLOW_STEEL_BOOTS.get());

        // Only the hollow steel sword joins the sword and fire aspect tags, unlike the soul set,
        // where the scythe takes that role.
        this.tag(ItemTags.SWORD_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_SWORD.get());

        this.tag(ItemTags.FIRE_ASPECT_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_SWORD.get());

        this.tag(ItemTags.WEAPON_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_SWORD.get())
                .add(ModItems.HOLLOW_STEEL_AXE.get());

        this.tag(ItemTags.SHARP_WEAPON_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_SWORD.get())
                .add(ModItems.HOLLOW_STEEL_AXE.get());

        this.tag(ItemTags.MINING_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_PICKAXE.get())
                .add(ModItems.HOLLOW_STEEL_SHOVEL.get())
                .add(ModItems.HOLLOW_STEEL_AXE.get());

        this.tag(ItemTags.MINING_LOOT_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_PICKAXE.get())
                .add(ModItems.HOLLOW_STEEL_SHOVEL.get())
                .add(ModItems.HOLLOW_STEEL_AXE.get());

        this.tag(ItemTags.ARMOR_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_HELMET.get())
                .add(ModItems.HOLLOW_STEEL_CHESTPLATE.get())
                .add(ModItems.HOLLOW_STEEL_LEGGINGS.get())
                .add(ModItems.HOLLOW_STEEL_BOOTS.get());

        this.tag(ItemTags.EQUIPPABLE_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_HELMET.get())
                .add(ModItems.HOLLOW_STEEL_CHESTPLATE.get())
                .add(ModItems.HOLLOW_STEEL_LEGGINGS.get())
                .add(ModItems.HOLLOW_STEEL_BOOTS.get());

        this.tag(ItemTags.HEAD_ARMOR_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_HELMET.get());

        this.tag(ItemTags.CHEST_ARMOR_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_CHESTPLATE.get());

        this.tag(ItemTags.LEG_ARMOR_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_LEGGINGS.get());

        this.tag(ItemTags.FOOT_ARMOR_ENCHANTABLE)
                .add(ModItems.HOLLOW_STEEL_BOOTS.get());

        // Item tags hold items, so each block is converted with asItem(). The log is added to both
        // the log tag and the burnable-log tag, which vanilla uses for things such as charcoal
        // smelting.
        this.tag(ItemTags.LOGS)
                .add(ModBlocks.HOLLOW_LOG.get().asItem());
        this.tag(ItemTags.LOGS_THAT_BURN)
                .add(ModBlocks.HOLLOW_LOG.get().asItem());
        this.tag(ItemTags.PLANKS)
                .add(ModBlocks.HOLLOW_PLANKS.get().asItem());
        this.tag(ItemTags.LEAVES)
                .add(ModBlocks.HOLLOW_LEAVES.get().asItem());
        this.tag(ItemTags.SAPLINGS)
                .add(ModBlocks.HOLLOW_SAPLING.get().asItem());
        this.tag(ItemTags.SMALL_FLOWERS)
                .add(ModBlocks.WITHER_BLOOM.get().asItem());

        // The slab, stairs and wall item forms get their vanilla shape tags so recipes and lookups
        // keyed on those tags include them.
        this.tag(ItemTags.SLABS)
                .add(ModBlocks.SOULSTONE_BRICK_SLAB.get().asItem());

        this.tag(ItemTags.STAIRS)
                .add(ModBlocks.SOULSTONE_BRICK_STAIRS.get().asItem());

        this.tag(ItemTags.WALLS)
                .add(ModBlocks.SOULSTONE_BRICK_WALL.get().asItem());

        // SOUL_ITEMS takes every entry of ALL_SOULS plus two named souls added after the loop.
        // get() resolves each deferred entry, so this needs registration to have finished, which
        // holds when data generation runs.
        var soulItems = tag(ModTags.Items.SOUL_ITEMS);
        ModItems.ALL_SOULS.forEach(soul -> soulItems.add(soul.get()));
        soulItems.add(ModItems.ANCIENT_SOUL.get())
                .add(ModItems.CRYSTALLINE_SOUL.get());

        // Mobs whose souls are kept out of the common souls tag.
        Set<String> notCommon = Set.of(
                "ender_dragon", "wither", "warden", "elder_guardian", "evoker", "ravager",
                "wither_skeleton", "piglin_brute", "ghast", "blaze"
        );
        // COMMON_SOULS keeps only souls whose item id maps back to a vanilla mob that is not in
        // the excluded set. For example, a path of zombie_soul gives mob name zombie; it is not
        // excluded and minecraft:zombie exists, so it is added. A path of blaze_soul gives blaze,
        // which is excluded.
        var commonSouls = tag(ModTags.Items.COMMON_SOULS);
        for (var soul : ModItems.ALL_SOULS) {
            // The item's registry id is derived from the registered object, so the filter depends
            // on registered names rather than field names.
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(soul.get());
            String path = id.getPath();
            // Items without the _soul suffix cannot be mapped to a mob name and are skipped, so no
            // substring is taken on them.
            if (!path.endsWith("_soul")) {
                continue;
            }
            // Removing the five-character suffix leaves the mob name. A path of warden_soul
            // becomes warden.
            String mobName = path.substring(0, path.length() - "_soul".length());
            if (notCommon.contains(mobName)) {
                continue;
            }
            // The lookup uses the default minecraft namespace, so only souls named after vanilla
            // entity types qualify. A name that matches no vanilla entity is silently left out of
            // the tag.
            if (BuiltInRegistries.ENTITY_TYPE.containsKey(ResourceLocation.withDefaultNamespace(mobName))) {
                commonSouls.add(soul.get());
            }
        }
    }
}
