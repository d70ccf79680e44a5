// Stand-in for NeoForge's ModelProvider: plain, enough to run this mod without the game.
package net.neoforged.neoforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

// The models of one folder (block or item) made so far; the block state provider writes them.
public abstract class ModelProvider {
    private final String modid, folder;
    private final ExistingFileHelper existingFileHelper;
    final Map<ResourceLocation, ModelBuilder> generated = new LinkedHashMap<>();

    protected ModelProvider(String modid, String folder, ExistingFileHelper existingFileHelper) { this.modid = modid; this.folder = folder; this.existingFileHelper = existingFileHelper; }

    // A model made here is known to the file helper at once, so later getExistingFile calls find it.
    public ModelBuilder withExistingParent(String name, String parent) {
        // The parent is not checked here; NeoForge looks it up with getExistingFile, which throws
        // when it is missing.
        ResourceLocation loc = ResourceLocation.fromNamespaceAndPath(modid, folder + "/" + name);
        ModelBuilder builder = new ModelBuilder(loc, parent, existingFileHelper);
        generated.put(loc, builder);
        existingFileHelper.trackGenerated(loc, "assets", "models", ".json");
        return builder;
    }
    public ModelBuilder cubeAll(String name, ResourceLocation texture) { return withExistingParent(name, "minecraft:block/cube_all").texture("all", texture); }
    public ModelFile getExistingFile(ResourceLocation loc) {
        if (!existingFileHelper.exists(loc, "assets", "models", ".json")) throw new IllegalStateException("Model at " + loc + " does not exist");
        return new ModelFile(loc);
    }
}
