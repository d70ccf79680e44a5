// Stand-in for Minecraft's CachedOutput: plain, enough to run this mod without the game.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Takes no hash, unlike Minecraft's, which also takes one.
 */
public interface CachedOutput {
    void writeIfNeeded(Path path, byte[] data) throws IOException;
}
