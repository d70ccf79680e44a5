// Stand-in for Minecraft's Language: plain, enough to run this mod without the game.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.ResourceManager;

// en_us translations from every assets/<ns>/lang/en_us.json on the classpath.
public final class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            new ResourceManager("assets").listResources("lang", id -> id.getPath().endsWith("/en_us.json")).forEach((id, res) -> {
                try (Reader r = res.openAsReader()) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                        instance.table.put(e.getKey(), e.getValue().getAsString());
                } catch (Exception e) {
                    // One bad language file aborts all loading here, whereas Minecraft logs the
                    // failed file and carries on.
                    throw new IllegalStateException("Bad language file " + id, e);
                }
            });
        }
        return instance;
    }
    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
