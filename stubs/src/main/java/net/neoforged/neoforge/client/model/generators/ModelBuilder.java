// Stand-in for NeoForge's ModelBuilder: plain, enough to run this mod without the game.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

// A generated model: its parent, its textures and an optional render type.
public class ModelBuilder extends ModelFile {
    private final String parent;
    private final ExistingFileHelper existingFileHelper;
    private final Map<String, String> textures = new LinkedHashMap<>();
    private String renderType;

    ModelBuilder(ResourceLocation location, String parent, ExistingFileHelper existingFileHelper) { super(location); this.parent = parent; this.existingFileHelper = existingFileHelper; }
    // A texture must be in some pack: assets/<ns>/textures/<path>.png.
    public ModelBuilder texture(String key, ResourceLocation texture) {
        // A missing texture throws IllegalStateException here; NeoForge's check throws
        // IllegalArgumentException.
        if (!existingFileHelper.exists(texture, "assets", "textures", ".png")) throw new IllegalStateException("Texture " + texture + " does not exist");
        textures.put(key, texture.toString());
        return this;
    }
    public ModelBuilder renderType(String renderType) { this.renderType = ResourceLocation.parse(renderType).toString(); return this; }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("parent", parent);
        if (!textures.isEmpty()) { JsonObject t = new JsonObject(); textures.forEach(t::addProperty); o.add("textures", t); }
        if (renderType != null) o.addProperty("render_type", renderType);
        return o;
    }
}
