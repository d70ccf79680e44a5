// Stand-in for NeoForge's IPayloadContext: plain, enough to run this mod without the game.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    // The sender for a payload to the server; the local player for a payload to the client.
    Player player();
    // Runs the work on the game thread; the stand-in delivers on the game thread, so it runs now.
    CompletableFuture<Void> enqueueWork(Runnable task);
}
