// Stand-in for Minecraft's ResourceManager: plain, enough to run this mod without the game.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

// The files under {@code <root>/<namespace>/...} ("data" or "assets") of every classpath entry; the first found wins.
public class ResourceManager {
    private final String root;
    private final ClassLoader loader;

    public ResourceManager(String root) { this(root, ResourceManager.class.getClassLoader()); }
    // Over a loader that also sees data pack folders.
    public ResourceManager(String root, ClassLoader loader) { this.root = root; this.loader = loader; }

    public Optional<Resource> getResource(ResourceLocation id) {
        URL url = loader.getResource(root + "/" + id.getNamespace() + "/" + id.getPath());
        return Optional.ofNullable(url).map(Resource::new);
    }

    // Files under {@code <root>/<ns>/<dir>/}, keyed {@code ns:dir/rest}, that the filter accepts.
    public Map<ResourceLocation, Resource> listResources(String dir, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        try {
            Enumeration<URL> roots = loader.getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path base = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
                            offer(out, base.relativize(f).toString().replace('\\', '/'), dir, filter);
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    jar.stream().filter(e -> !e.isDirectory() && e.getName().startsWith(root + "/"))
                            .forEach(e -> offer(out, e.getName().substring(root.length() + 1), dir, filter));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private void offer(Map<ResourceLocation, Resource> out, String relative, String dir, Predicate<ResourceLocation> filter) {
        int slash = relative.indexOf('/');
        if (slash < 0 || !relative.startsWith(dir + "/", slash + 1)) return;
        ResourceLocation id = ResourceLocation.tryParse(relative.substring(0, slash) + ":" + relative.substring(slash + 1));
        if (id == null || out.containsKey(id) || !filter.test(id)) return;
        // The kept file is the loader's first match for that path, so classpath order decides
        // between roots, where the game lets the top data pack win.
        getResource(id).ifPresent(r -> out.put(id, r));
    }
}
