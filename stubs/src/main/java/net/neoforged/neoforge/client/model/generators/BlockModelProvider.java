// Stand-in for NeoForge's BlockModelProvider: plain, enough to run this mod without the game.
package net.neoforged.neoforge.client.model.generators;

import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class BlockModelProvider extends ModelProvider {
    public BlockModelProvider(String modid, ExistingFileHelper existingFileHelper) { super(modid, "block", existingFileHelper); }
}
