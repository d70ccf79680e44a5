// Stand-in for Minecraft's DataGenerator: plain, enough to run this mod without the game.
package net.minecraft.data;

import com.mojang.logging.LogUtils;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.slf4j.Logger;

// Runs the added providers in order; a file is rewritten only when its bytes change.
public class DataGenerator {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) { this.packOutput = new PackOutput(outputFolder); }
    public PackOutput getPackOutput() { return packOutput; }
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /**
     * Stale files are never deleted here, unlike Minecraft, whose cache purges them.
     */
    public void run() {
        for (DataProvider provider : providers) {
            int[] written = {0};
            CachedOutput output = (path, data) -> {
                if (Files.exists(path) && Arrays.equals(Files.readAllBytes(path), data)) return;
                Files.createDirectories(path.getParent());
                Files.write(path, data);
                written[0]++;
            };
            provider.run(output).join();
            LOGGER.info("{}: {} files changed", provider.getName(), written[0]);
        }
    }
}
