// Stand-in for NeoForge's ExistingFileHelper: plain, enough to run this mod without the game.
package net.neoforged.neoforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

// Answers whether a resource exists in the given resource roots or was generated earlier in this run.
public class ExistingFileHelper {
    private final List<Path> roots;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(List<Path> roots) { this.roots = roots; }

    // path: e.g. "assets", "models", ".json" for assets/<ns>/models/<path>.json
    public boolean exists(ResourceLocation loc, String packDir, String prefix, String suffix) {
        String rel = packDir + "/" + loc.getNamespace() + "/" + prefix + "/" + loc.getPath() + suffix;
        return generated.contains(rel) || roots.stream().anyMatch(r -> Files.exists(r.resolve(rel)));
    }
    public void trackGenerated(ResourceLocation loc, String packDir, String prefix, String suffix) {
        generated.add(packDir + "/" + loc.getNamespace() + "/" + prefix + "/" + loc.getPath() + suffix);
    }
}
