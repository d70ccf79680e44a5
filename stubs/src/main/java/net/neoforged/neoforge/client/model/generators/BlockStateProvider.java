// Stand-in for NeoForge's BlockStateProvider: plain, enough to run this mod without the game.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

// Writes assets/<modid>/blockstates/<block>.json and the block and item models the calls made.
public abstract class BlockStateProvider implements DataProvider {
    private static final String[] HORIZONTAL = {"east", "south", "west", "north"};
    private final PackOutput output;
    private final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;
    private final Map<ResourceLocation, JsonObject> states = new LinkedHashMap<>();

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output; this.modid = modid;
        this.blockModels = new BlockModelProvider(modid, exFileHelper);
        this.itemModels = new ItemModelProvider(modid, exFileHelper);
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() { return blockModels; }
    public ItemModelProvider itemModels() { return itemModels; }
    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }
    private static ResourceLocation key(Block block) { return BuiltInRegistries.BLOCK.getKey(block); }
    public ResourceLocation blockTexture(Block block) { ResourceLocation id = key(block); return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath()); }
    public ModelFile cubeAll(Block block) { return blockModels.cubeAll(key(block).getPath(), blockTexture(block)); }

    private static JsonObject model(ModelFile model, int x, int y) {
        JsonObject o = new JsonObject();
        o.addProperty("model", model.getLocation().toString());
        if (x != 0) o.addProperty("x", x);
        if (y != 0) o.addProperty("y", y);
        if (x != 0 || y != 0) o.addProperty("uvlock", true);
        return o;
    }
    private void variants(Block block, Map<String, JsonObject> variants) {
        JsonObject v = new JsonObject(); variants.forEach(v::add);
        JsonObject o = new JsonObject(); o.add("variants", v);
        states.put(key(block), o);
    }

    public void simpleBlock(Block block, ModelFile model) { variants(block, Map.of("", model(model, 0, 0))); }
    public void simpleBlockItem(Block block, ModelFile model) { itemModels.withExistingParent(key(block).getPath(), model.getLocation().toString()); }
    public void simpleBlockWithItem(Block block, ModelFile model) { simpleBlock(block, model); simpleBlockItem(block, model); }

    // Upright along y; lying along z is tipped 90 about x, along x also turned 90 about y.
    public void axisBlock(RotatedPillarBlock block, ResourceLocation side, ResourceLocation end) {
        String name = key(block).getPath();
        ModelFile vertical = blockModels.withExistingParent(name, "minecraft:block/cube_column").texture("side", side).texture("end", end);
        ModelFile horizontal = blockModels.withExistingParent(name + "_horizontal", "minecraft:block/cube_column_horizontal").texture("side", side).texture("end", end);
        Map<String, JsonObject> v = new LinkedHashMap<>();
        // Through model(), the x and z variants here get "uvlock": true because they are rotated.
        // NeoForge's axisBlock writes these rotations without uvlock.
        v.put("axis=x", model(horizontal, 90, 90)); v.put("axis=y", model(vertical, 0, 0)); v.put("axis=z", model(horizontal, 90, 0));
        variants(block, v);
    }

    public void slabBlock(SlabBlock block, ResourceLocation doubleslab, ResourceLocation texture) {
        String name = key(block).getPath();
        ModelFile bottom = blockModels.withExistingParent(name, "minecraft:block/slab").texture("bottom", texture).texture("top", texture).texture("side", texture);
        ModelFile top = blockModels.withExistingParent(name + "_top", "minecraft:block/slab_top").texture("bottom", texture).texture("top", texture).texture("side", texture);
        Map<String, JsonObject> v = new LinkedHashMap<>();
        // The double-slab model is used as given, with no existence check. NeoForge resolves it
        // through getExistingFile and fails when no pack holds that model.
        v.put("type=bottom", model(bottom, 0, 0)); v.put("type=double", model(new ModelFile(doubleslab), 0, 0)); v.put("type=top", model(top, 0, 0));
        variants(block, v);
    }

    // The stair models face east. A "left" corner sits a quarter turn back from its facing; an upside-down
    // stair is flipped about x, which swaps its corners, so its corner turns a quarter further.
    public void stairsBlock(StairBlock block, ResourceLocation texture) {
        String name = key(block).getPath();
        ModelFile straight = stairModel(name, "minecraft:block/stairs", texture);
        ModelFile inner = stairModel(name + "_inner", "minecraft:block/inner_stairs", texture);
        ModelFile outer = stairModel(name + "_outer", "minecraft:block/outer_stairs", texture);
        Map<String, JsonObject> v = new LinkedHashMap<>();
        for (int f = 0; f < HORIZONTAL.length; f++)
            for (String half : new String[]{"bottom", "top"})
                for (String shape : new String[]{"inner_left", "inner_right", "outer_left", "outer_right", "straight"}) {
                    int y = f * 90;
                    if (shape.endsWith("left")) y -= 90;
                    if (half.equals("top") && !shape.equals("straight")) y += 90;
                    ModelFile m = shape.startsWith("inner") ? inner : shape.startsWith("outer") ? outer : straight;
                    v.put("facing=" + HORIZONTAL[f] + ",half=" + half + ",shape=" + shape, model(m, half.equals("top") ? 180 : 0, Math.floorMod(y, 360)));
                }
        variants(block, v);
    }
    private ModelFile stairModel(String name, String parent, ResourceLocation texture) {
        return blockModels.withExistingParent(name, parent).texture("bottom", texture).texture("top", texture).texture("side", texture);
    }

    // Multipart: the post when "up", and a low or tall side towards each connected direction.
    public void wallBlock(WallBlock block, ResourceLocation texture) {
        String name = key(block).getPath();
        ModelFile post = blockModels.withExistingParent(name + "_post", "minecraft:block/template_wall_post").texture("wall", texture);
        ModelFile side = blockModels.withExistingParent(name + "_side", "minecraft:block/template_wall_side").texture("wall", texture);
        ModelFile tall = blockModels.withExistingParent(name + "_side_tall", "minecraft:block/template_wall_side_tall").texture("wall", texture);
        JsonArray parts = new JsonArray();
        parts.add(part("up", "true", model(post, 0, 0)));
        String[] dirs = {"north", "east", "south", "west"};
        for (int i = 0; i < dirs.length; i++) {
            JsonObject low = model(side, 0, i * 90), high = model(tall, 0, i * 90);
            low.addProperty("uvlock", true); high.addProperty("uvlock", true);
            parts.add(part(dirs[i], "low", low)); parts.add(part(dirs[i], "tall", high));
        }
        JsonObject o = new JsonObject(); o.add("multipart", parts);
        states.put(key(block), o);
    }
    private static JsonObject part(String property, String value, JsonObject apply) {
        JsonObject when = new JsonObject(); when.addProperty(property, value);
        JsonObject o = new JsonObject(); o.add("when", when); o.add("apply", apply);
        return o;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        registerStatesAndModels();
        PackOutput.PathProvider stateDir = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        PackOutput.PathProvider modelDir = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        List<CompletableFuture<?>> writes = new ArrayList<>();
        states.forEach((id, json) -> writes.add(DataProvider.saveStable(cache, json, stateDir.json(id))));
        for (ModelProvider models : List.of(blockModels, itemModels))
            models.generated.forEach((loc, model) -> writes.add(DataProvider.saveStable(cache, model.toJson(), modelDir.json(loc))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }
    @Override public String getName() { return "Block States: " + modid; }
}
