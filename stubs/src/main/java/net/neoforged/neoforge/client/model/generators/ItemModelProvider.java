// Stand-in for NeoForge's ItemModelProvider: plain, enough to run this mod without the game.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ItemModelProvider extends ModelProvider {
    public ItemModelProvider(String modid, ExistingFileHelper existingFileHelper) { super(modid, "item", existingFileHelper); }
    public ModelBuilder wallInventory(String name, ResourceLocation wall) { return withExistingParent(name, "minecraft:block/wall_inventory").texture("wall", wall); }
}
