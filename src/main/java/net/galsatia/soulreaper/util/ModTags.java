/*
 * Declares block and item tag keys in the soulreaper namespace. A key only names a tag; which
 * blocks or items belong to it comes from data pack tag files loaded at runtime.
 */
package net.galsatia.soulreaper.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModTags {
    public static class Blocks {
        public static final TagKey<Block> NEEDS_SOUL_TOOL = createTag("needs_soul_tool");
        public static final TagKey<Block> INCORRECT_FOR_SOUL_TOOL = createTag("incorrect_for_soul_tool");

        private static TagKey<Block> createTag(String name) {
            return BlockTags.create(ResourceLocation.fromNamespaceAndPath("soulreaper", name));
        }
    }

    public static class Items {
        /**
         * Goes through the same helper as COMMON_SOULS. SOUL_ITEMS is the filter used by the soul
         * pulls in CodexMilestones and ReaperAscension.
         */
        public static final TagKey<Item> SOUL_ITEMS =
                ModTags.Items.tag("soul_items");
        public static final TagKey<Item> COMMON_SOULS = tag("common_souls");

        private static TagKey<Item> tag(String name) {
            return ItemTags.create(ResourceLocation.fromNamespaceAndPath("soulreaper", name));
        }
    }
}
